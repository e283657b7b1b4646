package com.zenbefen.android.factory.baiduspeech.beans;

import android.os.AsyncTask;

import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

/**
 * Records the audio for one news item. The earlier row for the same cid is deleted before the new
 * bean is saved, so the table keeps at most one row per cid.
 */
public class NewsMp3AsyncTask extends AsyncTask<Void, Void, Void> {
    private FinalDb mFinalDb = Util.getFinalDb();

    private String mCid, mImagePath, mNewTitle, mNewsMp3Path;

    public NewsMp3AsyncTask(String cid, String imagePath,
                            String newTitle, String newsMp3Path) {
        this.mCid = cid;
        this.mImagePath = imagePath;
        mNewTitle = newTitle;
        mNewsMp3Path = newsMp3Path;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {

        // Runs on a worker thread, so the database must allow access from a thread other than the
        // main thread. The delete and the save run together so that tasks for one cid cannot interleave.
        synchronized (NewsMp3AsyncTask.class) {
            // quotes are doubled so the id cannot break out of the SQL literal
            mFinalDb.deleteByWhere(NewsMp3Bean.class, "cid='"
                    + String.valueOf(mCid).replace("'", "''") + "'");
            mFinalDb.save(saveSignleNewsMp3Bean());
        }

        return null;
    }

    private NewsMp3Bean saveSignleNewsMp3Bean() {
        NewsMp3Bean newsDetailsMp3History = new NewsMp3Bean();
        newsDetailsMp3History.setCid(mCid);
        newsDetailsMp3History.setImage_path(mImagePath);
        newsDetailsMp3History.setNews_title(mNewTitle);
        newsDetailsMp3History.setNews_mp3_path(mNewsMp3Path);

        return newsDetailsMp3History;
    }
}
