/*
 * Displays a list of picture paths from the launching intent as swipeable pages, lets the user put
 * text labels and a shape sticker on the current page, delete the current picture and its file,
 * and save or share it. Every action works on the adapter's current page, which the pager reports
 * through setPrimaryItem. Saving reloads the current picture's full bitmap through the image
 * loader and hands it to SaveStickersTask. The task draws the page's stickers and labels onto a
 * copy, writes a PNG, registers it with the media store and returns the path to the callback
 * stored in savePictureCallback. isSave decides whether the progress dialog uses save or share
 * wording.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.pictureedit.ImageViewTouch;
import com.zenbefen.android.factory.pictureedit.LabelTextView;
import com.zenbefen.android.factory.pictureedit.Matrix3;
import com.zenbefen.android.factory.pictureedit.StickerItem;
import com.zenbefen.android.factory.pictureedit.StickerView;
import com.zenbefen.android.factory.pictureedit.TextItem;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.DialogUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.inter.LoadingImageListener;
import com.zenbefen.android.util.HGLImageLoader;
import com.zenbefen.android.util.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 自定义图片编辑器
 */
public class PictureEditActivity extends BaseSimpleActivity {

    //需要展示的图片数组
    private ArrayList<String> pics;
    /**
     * One inflated page per picture, in the same order as pics; the adapter holds this same list,
     * so adapter.remove also shrinks it.
     */
    private List<View> views;
    private ViewPager viewpager;
    private TextView pager_title;
    private ImageView tv_save;
    private ImageView tv_delete;
    private LinearLayout tv_comment;
    private LinearLayout tv_shape;
    private SimplePagerAdapter adapter;
    /**
     * sd卡根目录
     */
    private String root = Environment.getExternalStorageDirectory()
            .getAbsolutePath();
    private EditText editComment;
    private Button add_comment;
    /**
     * Progress dialog built on the first save or share in SaveStickersTask.onPreExecute and reused
     * afterwards.
     */
    private CustomDialog savePicDialog;
    /**
     * 保存图片合成文件
     */
    private SavePictureCallback savePictureCallback;
    /**
     * Status text inside savePicDialog; it is assigned only when that dialog is first built.
     */
    private TextView process_name;

    /**
     * Receives the saved file path, or null when the file could not be written.
     */
    public interface SavePictureCallback {
        void savePictureSucess(String filePath);

        void onCancel();
    }

    /**
     * True when the save button started the task and false for share; the task reads it to pick
     * the dialog text and how the dialog closes.
     */
    public boolean isSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.video_typetwo_picture_edit);
        pager_title = (TextView) findViewById(R.id.pager_title);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        tv_delete = (ImageView) findViewById(R.id.delete);
        tv_comment = (LinearLayout) findViewById(R.id.comment);
        tv_save = (ImageView) findViewById(R.id.save);
        tv_shape = (LinearLayout) findViewById(R.id.shape);

        // Expects a bundle under "extra" that holds a serializable list of path strings under
        // "pictures".
        Bundle extra = getIntent().getBundleExtra("extra");
        pics = (ArrayList<String>) extra.getSerializable("pictures");
        // The pages show the pictures in the reverse of the order they were passed, and pics keeps
        // that reversed order.
        Collections.reverse(pics);
        views = new ArrayList<View>();
        for (int i = 0; i < pics.size(); i++) {
            String path = pics.get(i);
            // Inflated without a parent; the adapter attaches each page to the pager in
            // instantiateItem.
            View view = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.video_typetwo_picture_edit_item, null);
            // The page's tag is the file path that deletePicture reads.
            view.setTag(path);
            final ImageViewTouch imageviewtouch = (ImageViewTouch) view
                    .findViewById(R.id.imageviewtouch);
            // The image view's tag is the path that savePicture reloads the full bitmap from.
            imageviewtouch.setTag(path);
            // Loads asynchronously; if loading fails the page stays blank but still counts as a
            // page.
            HGLImageLoader.loadingImg(mContext, path, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T resource) {
                    imageviewtouch.setImageBitmap((Bitmap) resource);
                }

                @Override
                public void onLoadFailed() {
                }
            });
            views.add(view);
        }
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewpager
                .getLayoutParams();
        // Sets the pager height to the smaller screen side squared over the larger side, for
        // example 1080 wide and 1920 high gives 1080*1080/1920 = 607 after integer division.
        int height = Variable.HEIGHT;
        int width = Variable.WIDTH;
        if (height > width) {
            layoutParams.height = width * width / height;
        } else {
            layoutParams.height = height * height / width;
        }
        adapter = new SimplePagerAdapter(views);
        viewpager.setAdapter(adapter);
        pager_title.setText("1" + "/" + views.size());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // The position is zero-based, so the first page shows "1/N".
                pager_title.setText((arg0 + 1) + "/" + pics.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is empty, so the only sign that the save finished is the progress
                // dialog.
                if (pics.size() != 0) {
                    isSave = true;
                    savePicture(new SavePictureCallback() {
                        @Override
                        public void savePictureSucess(String filePath) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePicture();
            }
        });
        tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment dialog and its views are built on the first tap and reused; later
                // taps only clear the text and show it again.
                if (editCommentDialog == null) {
                    View view = LayoutInflater.from(mContext).inflate(
                            R.layout.video_typetwo_picture_eidt_comment, null);
                    editComment = (EditText) view
                            .findViewById(R.id.edit_picture_comment);
                    editComment.setFocusable(true);
                    editComment.setFocusableInTouchMode(true);
                    editComment.requestFocus();
                    add_comment = (Button) view.findViewById(R.id.add_comment);
                    add_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Empty input is ignored and the dialog stays open; otherwise the text
                            // becomes a label on the current page and the field is cleared.
                            if (!editComment.getText().toString().equals("")) {
                                addComment(editComment.getText().toString());
                                editComment.setText("");
                                CustomDialog.dissmissDialog(editCommentDialog
                                        .getDialog());
                            }
                        }
                    });
                    editCommentDialog = new CustomDialog(mContext, view,
                            R.style.myDialogTheme);
                    editCommentDialog.showOfCommentPopDialogView();
                    // Asks for the soft keyboard now and also sets the dialog window to keep it
                    // visible.
                    InputMethodManager inputMethodManager = (InputMethodManager) mContext
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(editComment, 0);
                    editCommentDialog
                            .getDialog()
                            .getWindow()
                            .setSoftInputMode(
                                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                } else {
                    editComment.setText("");
                    editCommentDialog.showOfCommentPopDialogView();
                }
            }
        });
        tv_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addShape();
            }
        });
    }

    @Override
    protected void left2Right() {
    }

    @Override
    protected void right2Left() {
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setTitle(getString(R.string.picture_edit_title));
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_typetwo_picture_edit_menu, null);
        TextView share_screen_shot = (TextView) view.findViewById(R.id.share_screen_shot);
        share_screen_shot.setTextColor(ConfigureUtils.getMultiColor(ConfigureUtils.config_map,
                "attrs/navBarTitleColor", "#ffffff"));
        // The id 1003 is the one onMenuClick maps to sharing.
        actionBar.addMenu(1003, view, false);
    }


    @Override
    public void onMenuClick(int id, View v) {
        super.onMenuClick(id, v);
        switch (id) {
            case 1003:
                sharePicture();
                break;
            default:
                break;
        }
    }

    private void sharePicture() {
        // Checks the pager's attached children rather than the views list.
        if (viewpager.getChildCount() != 0) {
            isSave = false;
            savePicture(new SavePictureCallback() {
                @Override
                public void savePictureSucess(String filePaht) {
                    // Sharing starts only for a non-empty path; the task returns no path if
                    // writing the file failed.
                    if (!TextUtils.isEmpty(filePaht)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("pic_path", filePaht);
                        bundle.putString("wx_share_is_bitmap", "1");
                        // The saved file is passed to the share screen under "pic_path".
                        Go2Util.goShareActivity(mContext, sign, bundle, null);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
    /**
     * Shows a confirmation dialog; the cancel button does nothing, and only the confirm button
     * deletes.
     */
    protected void deletePicture() {
        DialogUtil.showCustomDialog(mContext, false, ResourceUtils.getString(R.string.video_delete_picture_title),
                "", ResourceUtils.getString(R.string.video_delete_picture_cancle), new DialogUtil.OnDialogClickListener() {

                    @Override
                    public void onClick() {
                    }
                }, true, ResourceUtils.getString(R.string.video_delete_picture_ok),
                new DialogUtil.OnDialogClickListener() {

                    @Override
                    public void onClick() {
                        // The current page's tag gives the file path, and the file is deleted only
                        // if it is a regular file; the result of delete is not checked.
                        View currentView = adapter.getCurrentView();
                        String path = (String) currentView.getTag();
                        // 删除当前图片
                        File file = new File(path);
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                        // Removes the page from the shared views list and refreshes the pager;
                        // pics.remove(path) then drops the first entry equal to that path.
                        adapter.remove(viewpager.getCurrentItem());
                        pics.remove(path);
                        // Deleting the last picture closes the activity.
                        if (adapter.getCount() == 0) {
                            DialogUtil.dismissProgress();
                            finish();
                        } else {
                            // Uses the pager's position after removal, so the title follows
                            // whichever page the pager now shows.
                            pager_title.setText(viewpager.getCurrentItem()
                                    + 1 + "/" + views.size());
                        }
                    }
                }, 0);
    }

    /**
     * Keeps the callback for the task, raises the offscreen limit to the page count so no page is
     * destroyed while scrolled away, and then reloads the current picture.
     */
    protected void savePicture(SavePictureCallback savePictureCallback) {
        this.savePictureCallback = savePictureCallback;
        if (views.size() != 0) {
            viewpager.setOffscreenPageLimit(views.size());
            View view = adapter.getCurrentView();
            ImageViewTouch imageviewtouch = (ImageViewTouch) view
                    .findViewById(R.id.imageviewtouch);
            final SaveStickersTask task = new SaveStickersTask();
            String path = (String) imageviewtouch.getTag();
            // The task starts only when the full bitmap has loaded; if loading fails, no dialog
            // appears and no callback runs. Each call creates a new task, because an AsyncTask can
            // run only once.
            HGLImageLoader.loadingImg(mContext, path, new LoadingImageListener() {
                @Override
                public <T> void onResourceReady(T resource) {
                    task.execute((Bitmap) resource);
                }

                @Override
                public void onLoadFailed() {

                }
            });
        }
    }

    /**
     * Adds the text as a white label in the default typeface to the current page's label view.
     */
    protected void addComment(String str) {
        if (views.size() != 0) {
            View view = adapter.getCurrentView();
            LabelTextView labeltextview = (LabelTextView) view
                    .findViewById(R.id.labeltextview);
            labeltextview.setTextColor(Color.WHITE);
            labeltextview.addText(Typeface.DEFAULT, str);
        }
    }

    /**
     * Adds a new 50 dp shape bitmap as a sticker on the current page.
     */
    protected void addShape() {
        if (views.size() != 0) {
            View view = adapter.getCurrentView();
            StickerView stickerview = (StickerView) view
                    .findViewById(R.id.stickerview);
            Bitmap shareBitmap = createShareBitmap();
            stickerview.addBitImage(shareBitmap);
        }
    }

    /**
     * Draws the shape drawable into a transparent 50 dp square bitmap through an ImageView that is
     * never attached to a window. The manual layout call gives the view its size, and without it
     * the view would draw nothing.
     */
    private Bitmap createShareBitmap() {
        ImageView imageView = new ImageView(mContext);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setImageDrawable(ThemeUtil.getDrawable(R.drawable.picture_shape));
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        // 创建位图
        Bitmap bitmap = Bitmap.createBitmap(Util.dip2px(50), Util.dip2px(50),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // 设定背景色
        c.drawColor(Color.TRANSPARENT);
        imageView.layout(0, 0, Util.dip2px(50), Util.dip2px(50));
        imageView.draw(c);
        return bitmap;
    }

    /**
     * Shows the shared views list, one view per page, and remembers the page the pager last made
     * primary.
     */
    public class SimplePagerAdapter extends PagerAdapter {
        List<View> views;
        View currentView;

        public SimplePagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * Returning POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages,
         * so a removed view leaves the pager.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


        /**
         * The pager calls this with the page in focus; currentView stays null until the first
         * call.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position,
                                   Object object) {
            currentView = (View) object;
        }

        public View getCurrentView() {
            return currentView;
        }

        /**
         * views.get throws for a position outside the list; the null check only skips null
         * entries.
         */
        public void remove(int position) {
            View remove = views.get(position);
            if (remove != null) {
                views.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    private CustomDialog editCommentDialog;

    /**
     * Draws a page's stickers and text labels onto its full-size bitmap in the background and
     * saves the result as a PNG.
     */
    private final class SaveStickersTask extends
            AsyncTask<Bitmap, Void, String> {
        @Override
        @SuppressLint("WrongThread")
        protected String doInBackground(Bitmap... params) {
            // Reads the page that is current when the task runs, not the one that was current when
            // the bitmap load began.
            View view = adapter.getCurrentView();
            ImageViewTouch imageviewtouch = (ImageViewTouch) view
                    .findViewById(R.id.imageviewtouch);
            StickerView stickerview = (StickerView) view
                    .findViewById(R.id.stickerview);
            LabelTextView labeltextview = (LabelTextView) view
                    .findViewById(R.id.labeltextview);
            android.graphics.Matrix touchMatrix = new android.graphics.Matrix();
            // Copies the matrix that places the bitmap on screen, so the label drawing below uses
            // a fixed snapshot.
            touchMatrix.set(imageviewtouch.getImageViewMatrix());
            // The copy is mutable so that a Canvas can draw on it; RGB_565 drops any alpha
            // channel.
            Bitmap resultBit = Bitmap.createBitmap(params[0]).copy(
                    Bitmap.Config.RGB_565, true);
            Canvas canvas = new Canvas(resultBit);
            float[] data = new float[9];
            touchMatrix.getValues(data);
            // The nine matrix values go through Matrix3.inverseMatrix, and the result, m, is
            // appended to each sticker's matrix so that stickers placed in view coordinates are
            // drawn on the bitmap.
            Matrix3 cal = new Matrix3(data);
            Matrix3 inverseMatrix = cal.inverseMatrix();
            android.graphics.Matrix m = new android.graphics.Matrix();
            m.setValues(inverseMatrix.getValues());
            LinkedHashMap<Integer, StickerItem> addItems = stickerview.getBank();
            if (addItems != null) {
                for (Integer id : addItems.keySet()) {
                    StickerItem item = addItems.get(id);
                    // Keeps a copy of the sticker's matrix, because postConcat changes item.matrix
                    // in place; restoring it afterwards leaves the sticker on screen where it was.
                    android.graphics.Matrix mm = new android.graphics.Matrix(
                            item.matrix);
                    Rect ff = item.srcRect;
                    item.matrix.postConcat(m);
                    canvas.drawBitmap(item.bitmap, item.matrix, null);
                    item.matrix = mm;
                    item.srcRect = ff;
                }
            }
            LinkedHashMap<Integer, TextItem> addItems2 = labeltextview
                    .getBank();
            if (addItems2 != null) {
                for (Integer id : addItems2.keySet()) {
                    TextItem item = addItems2.get(id);
                    // Each text item draws itself, given the screen matrix of the image.
                    item.drawText(canvas, touchMatrix);
                }
            }
            // The file name is the current time to the second, so two saves within one second
            // produce the same path.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
            String filename = format.format(new Date());
            String picPath = Util.getScreenShotSaveOnPath() + filename + ".png";
            saveBitmap(resultBit, picPath);
            // Returns null when the file does not exist, for example after saveBitmap deleted it
            // on an IOException.
            return new File(picPath).exists() ? picPath : null;
        }

        /**
         * AsyncTask's onCancelled(String) calls this through its super call, so a cancel first
         * closes the save dialog and then notifies the callback.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            if (savePictureCallback != null) {
                savePictureCallback.onCancel();
            }
        }

        /**
         * Closes the progress dialog only for a save; for a share the dialog is left open.
         */
        @Override
        protected void onCancelled(String s) {
            super.onCancelled(s);
            if (isSave) {
                if (savePicDialog != null) {
                    CustomDialog.dissmissDialog(savePicDialog
                            .getDialog());
                }
            }
        }

        /**
         * Gives the path, or null, to the callback first. A save then shows the saved status and
         * closes the dialog after 1200 ms, while a share closes it at once.
         */
        @Override
        protected void onPostExecute(String filePath) {
            super.onPostExecute(filePath);
            if (savePictureCallback != null) {
                savePictureCallback.savePictureSucess(filePath);
            }
            if (savePicDialog != null) {
                if (isSave) {
                    process_name.setText("已保存");
                    Handler handler = Util.getHandler(mContext);
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            CustomDialog.dissmissDialog(savePicDialog
                                    .getDialog());
                        }
                    }, 1200);
                } else {
                    CustomDialog.dissmissDialog(savePicDialog
                            .getDialog());
                }
            }
        }

        /**
         * Runs on the main thread before the work starts; the dialog is built once, and its text
         * is set again on each run from isSave.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (savePicDialog == null) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.process_dialog, null);
                process_name = (TextView) view.findViewById(R.id.process_name);
                if (isSave) {
                    process_name.setText("正在保存");
                } else {
                    process_name.setText(R.string.picture_synthesis);
                }
                savePicDialog = new CustomDialog(mContext, view);
            } else {
                if (isSave) {
                    process_name.setText("正在保存");
                } else {
                    process_name.setText(R.string.picture_synthesis);
                }
            }
            savePicDialog.showOfProgressView();
        }
    }

    /**
     * Writes the bitmap as a PNG, where the quality value of 90 has no effect. Then it inserts the
     * bitmap into the media store and broadcasts a scan of the file, so galleries can list it. On
     * an IOException the partly written file is deleted.
     */
    public void saveBitmap(Bitmap bm, String picName) {
        File f = new File(picName);
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), bm, f.toString(), null);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(f);
            intent.setData(uri);
            mContext.sendBroadcast(intent);
        } catch (IOException e) {
            e.printStackTrace();
            f.delete();
        }
    }
}
