/*
 * Binds to one of two news-reading services and forwards reading and playback commands to it. The
 * style, intent, connection and bound service are static, so every instance shares one binding.
 * BindSercice picks the service class from the style, adds extras and binds. onServiceConnected
 * then casts the binder by the same stored style and saves the service. The forwarding methods
 * dereference mReadNewsService directly, so they work only after that callback has run, which
 * comes later than bindService returns.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;

import com.zenbefen.android.factory.baiduspeech.popuwindows.DownLoadSpeechDialog;
import com.zenbefen.android.factory.baiduspeech.services.ReadNewsService;
import com.zenbefen.android.factory.baiduspeech.services.ReadNewsStyleOneService;
import com.zenbefen.android.factory.baiduspeech.services.ReadNewsStyleTwoService;

public class ReflectServices {

    /**
     * Read again in onServiceConnected to pick the binder cast, so it must match the class that
     * was bound.
     */
    private static int mReadNewsStyle;
    private static Intent mServiceIntent;
    private DownLoadSpeechDialog mDownLoadSpeechDialog ;

    public static ReadNewsService mReadNewsService;
    private static ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Style 1 uses the second service's binder. Any other value is cast as the first
            // service's binder.
            if (mReadNewsStyle == 1) {
                //全屏、小窗切换模式service
                mReadNewsService = ((ReadNewsStyleTwoService.NewsBinder) service).getService();
            } else {
                //小窗模式service
                mReadNewsService = ((ReadNewsStyleOneService.NewsBinder) service).getService();
            }
        }
    };

    public void BindSercice(Context mContext, int ReadNewsStyle,String sign){
        // If a service is already held, the whole call is ignored, including a new style or sign.
        // UnBindServices must run first to rebind differently.
        if (mReadNewsService ==null) {

            mReadNewsStyle = ReadNewsStyle;
            if (mReadNewsStyle == 0) {
                mServiceIntent = new Intent(mContext, ReadNewsStyleOneService.class);
            } else if (mReadNewsStyle == 1) {
                mServiceIntent = new Intent(mContext, ReadNewsStyleTwoService.class);
            }
            mServiceIntent.putExtra("sign",sign);
            mContext.bindService(mServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }
    /**
     * Same as the three-argument overload, plus the float-window and time/source extras.
     */
    public  void BindSercice(Context mContext, int ReadNewsStyle,String sign,boolean showFloat,boolean showTimeSource){
        if (mReadNewsService ==null) {
            mReadNewsStyle = ReadNewsStyle;
            if (mReadNewsStyle == 0) {
                mServiceIntent = new Intent(mContext, ReadNewsStyleOneService.class);
            } else if (mReadNewsStyle == 1) {
                mServiceIntent = new Intent(mContext, ReadNewsStyleTwoService.class);
            }
            mServiceIntent.putExtra("sign",sign);
            //是否显示小窗口
            mServiceIntent.putExtra("showFloat",showFloat);

            //是否显示发布时间和来源
            mServiceIntent.putExtra("showTimeSource",showTimeSource);
            mContext.bindService(mServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }
    /**
     * Adds the read-content-only flag on top of the five-argument overload's extras.
     */
    public void BindSercice(Context mContext, int ReadNewsStyle,String sign,boolean showFloat,boolean showTimeSource,boolean isOnlyReadContent){
        if (mReadNewsService ==null) {
            mReadNewsStyle = ReadNewsStyle;
            if (mReadNewsStyle == 0) {
                mServiceIntent = new Intent(mContext, ReadNewsStyleOneService.class);
            } else if (mReadNewsStyle == 1) {
                mServiceIntent = new Intent(mContext, ReadNewsStyleTwoService.class);
            }
            mServiceIntent.putExtra("sign",sign);
            //是否显示小窗口
            mServiceIntent.putExtra("showFloat",showFloat);

            //是否显示发布时间和来源
            mServiceIntent.putExtra("showTimeSource",showTimeSource);
            //是否仅朗读
            mServiceIntent.putExtra("isOnlyReadContent",isOnlyReadContent);
            mContext.bindService(mServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
        }
    }
    public boolean mCidEqualId (String id){
        // Calls equals on the service's static mCid, so mCid must be non-null here.
        return ReadNewsService.mCid.equals(id);
    }
    /**
     * Each InitDataByIdView variant loads data first and then calls show, so the view appears with
     * its content.
     */
    public void InitDataByIdView(String id,String Column_id){
        mReadNewsService.initDataByIdView(id,Column_id);
        mReadNewsService.show();
    }
    public void InitDataByIdView( String id,String Column_id,String sign){
        mReadNewsService.initDataByIdView(id,Column_id,sign);
        mReadNewsService.show();
    }

    public void InitDataByIdView(String news_title){
        mReadNewsService.loadH5NewsView(news_title);
        mReadNewsService.show();
    }
    public void readContent(String str){
        mReadNewsService.readContent(str);
    }
    public boolean ExitsSpeechFile(){
        return  BDTTsUtils.ExitsSpeechFile();
    }

    /**
     * changePlayState runs after the pause or resume so the service's play-state display follows
     * the new state.
     */
    public void pause(){
        mReadNewsService.pause();
        mReadNewsService.changePlayState();
    }
    public void resume(){
        mReadNewsService.resume();
        mReadNewsService.changePlayState();
    }
    public void stop(){
        mReadNewsService.stop();
    }
    /**
     * Calls the service's onDestroy directly. It neither unbinds nor clears mReadNewsService.
     */
    public  void destory(){
        mReadNewsService.onDestroy();
    }
    /**
     * Creates a new dialog each time, shown under the tag "downloadspeechdialog".
     */
    public void InitDownLoadSpeechDialog(FragmentManager mFragmentManager){
        mDownLoadSpeechDialog = new DownLoadSpeechDialog();
        mDownLoadSpeechDialog.show(mFragmentManager,"downloadspeechdialog");
    }
    /**
     * onServiceDisconnected leaves mReadNewsService set; this method clears it, so a later
     * BindSercice call binds again.
     */
    public void UnBindServices(Context mContext){
        mContext.unbindService(mServiceConnection);
        mReadNewsService = null;
    }
    /**
     * Null-guarded, unlike the other forwarders. It only closes the float view and keeps the
     * binding.
     */
    public void CloseServices(Context mContext){
        if(null != mReadNewsService){
            mReadNewsService.closeFloatView();
        }
    }
    public void DownLoadFile(){
        mReadNewsService.DownLoadNewsFile();
    }

}
