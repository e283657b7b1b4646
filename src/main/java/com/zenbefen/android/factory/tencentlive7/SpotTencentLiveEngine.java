/*
 * Builds one player and one pusher by reflection from fixed class names, keeps them in static
 * fields shared by all callers, and forwards playback and camera-push commands to them.
 * getTencentLivePlayer or getTencentLivePusher must run before the matching instance methods have
 * any effect. Until then the guarded methods do nothing or return null or false. get hands out one
 * lazily created instance, which carries only a context; the player and pusher live in the static
 * fields, not in the instance.
 */
package com.zenbefen.android.factory.tencentlive7;

import android.content.Context;
import android.view.View;

import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayListener;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePlayer;
import com.zenbefen.android.factory.comptencentplayer.Interface.TencentLivePusher;
import com.zenbefen.android.factory.comptencentplayer.TencentLiveCallback;

import java.lang.reflect.Constructor;

public class SpotTencentLiveEngine {
	/**
	 * Created lazily by get and kept for the life of the process; it is static so all callers
	 * share one.
	 */
	private static SpotTencentLiveEngine liveEngine;
	private Context mContext;
	/**
	 * Static and shared by every engine handle; each successful factory call replaces the previous
	 * object, so the last one built is what all forwarding methods use.
	 */
	protected static TencentLivePusher mTencentLivePusher;
	protected static TencentLivePlayer mTencentLivePlayer;
	private SpotTencentLiveEngine(Context context) {
		mContext=context;
	}

	/**
	 * Keeps the application context from the first call, so the Activity passed in is not retained
	 * and contexts passed on later calls are ignored.
	 */
	public static SpotTencentLiveEngine get(Context context) {
		if (liveEngine == null) {
			liveEngine = new SpotTencentLiveEngine(context.getApplicationContext());
		}
		return liveEngine;
	}

	/**
	 * Loads the implementation class by name, finds its public (Context, boolean) constructor and
	 * invokes it; getConstructor needs the primitive boolean.class, while the argument array boxes
	 * isLivePlay. On any exception, such as a missing class or a throwing constructor, the trace
	 * is printed and the previously stored player is returned, or null if none was built.
	 */
	public static TencentLivePlayer getTencentLivePlayer(Context mContext,boolean isLivePlay) {
		try {
			Class<?> cls = Class.forName("com.zenbefen.android.factory.comptencentplayer.TencentLivePlayerImpl");
			Class[] paramTypes = {Context.class,boolean.class};
			Object[] params = {mContext,isLivePlay};
			Constructor<?> con = cls.getConstructor(paramTypes);
			Object obj = con.newInstance(params);
			if (obj!=null) {
				mTencentLivePlayer=(TencentLivePlayer) obj;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return mTencentLivePlayer;
	}

	/**
	 * Same reflective construction for the pusher, with landscape as the boolean argument and the
	 * same fallback to the earlier pusher on failure.
	 */
	public static TencentLivePusher getTencentLivePusher(Context mContext,boolean landscape) {
		try {
			Class<?> cls = Class.forName("com.zenbefen.android.factory.comptencentplayer.TencentLivePusherImpl");
			Class[] paramTypes = {Context.class,boolean.class};
			Object[] params = {mContext,landscape};
			Constructor<?> con = cls.getConstructor(paramTypes);
			Object obj = con.newInstance(params);
			if (obj!=null) {
				mTencentLivePusher=(TencentLivePusher) obj;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return mTencentLivePusher;
	}

	/**
	 * 恢复直播播放
	 */
	public void resumeLive() {
		// Makes the same onResumePlay call as resume(), so the two are interchangeable.
		if (mTencentLivePlayer != null) {
			mTencentLivePlayer.onResumePlay();
		}
	}

	/**
	 * 直播/点播退出房间 (房间停止)
	 */
	public void exitLive() {
		if (mTencentLivePlayer != null) {
			mTencentLivePlayer.onStopPlay();
		}
	}

	/**
	 * 推流 切换摄像头
	 */
	public void switchCamera() {
		if (mTencentLivePusher != null) {
			mTencentLivePusher.switchCamera();
		}
	}

	/**
	 * 设置美颜 <br/>
	 * style	美颜风格 <br/>
	 * beautyLevel  磨皮等级 <br/>
	 * whiteningLevel 美白等级 <br/>
	 * ruddyLevel      红润等级 <br/>
	 */
	public void beautyFilter(int style, int beautyLevel, int whiteningLevel, int ruddyLevel) {
		if (mTencentLivePusher != null) {
			mTencentLivePusher.beautyFilter(style, beautyLevel, whiteningLevel, ruddyLevel);
		}
	}

	/**
	 * 推流预览视图
	 */
	public View getPreviewView() {
		// Null when no pusher has been built, so callers must check before adding it to a layout.
		return mTencentLivePusher != null ? mTencentLivePusher.getPreviewView() : null;
	}

	/**
	 *  推流暂停预览
	 */
	public void pausePreview() {
		if (mTencentLivePusher != null) {
			mTencentLivePusher.pausePreview();
		}
	}

	/**
	 *		 是否是前置摄像头
	 */
	public boolean isFrontCamera(){
		return mTencentLivePusher != null ? mTencentLivePusher.isFrontCamera() : false;
	}

	/**
	 *  打开关闭闪光灯
	 */
	public void switchFlash() {
		if (mTencentLivePusher != null) {
			mTencentLivePusher.switchFlash();
		}
	}

	/**
	 * 打开关闭声音
	 */
	public void setMute(boolean isMute) {
		if (mTencentLivePusher != null) {
			mTencentLivePusher.setMute(isMute);
		}
	}

	public void setMirror(boolean isMirror){
		if (mTencentLivePusher != null) {
			mTencentLivePusher.setMirror(isMirror);
		}
	}

	/**
	 * 退到后台
	 */
	public void didEnterBackground() {
		// Called from LivePerson.onPause and paired with didEnterForeground, which
		// LivePerson.onResume calls.
		if (mTencentLivePusher != null) {
			mTencentLivePusher.onPausePush();
		}
	}

	/**
	 * 进到前台
	 */
	public void didEnterForeground() {
		if (mTencentLivePusher != null) {
			mTencentLivePusher.onResumePush();
		}
	}

	public View getPlayerView(){
		return mTencentLivePlayer!=null?mTencentLivePlayer.getPlayerView():null;
	}

	public void setLivePlayListener(TencentLivePlayListener playListener) {
		if (mTencentLivePlayer != null) {
			mTencentLivePlayer.setLivePlayListener(playListener);
		}
	}

	/**
	 * Unlike play, this has no null check, so a player must already be built through
	 * getTencentLivePlayer.
	 */
	public void playUrlForHost(String url, TencentLiveCallback callback) {
		mTencentLivePlayer.onStartPlay(url, callback);
	}

	public void playtype(int type) {
		if (mTencentLivePlayer != null) {
			mTencentLivePlayer.setPlayType(type);
		}
	}

	/**
	 * 尝试播放
	 */
	public void tryPaly() {
		if (mTencentLivePlayer != null) {
			mTencentLivePlayer.tryPaly();
		}
	}

	/**
	 * true 为视频画面占满设备屏幕</br>
	 * false 为视频宽度可能小于设备屏幕宽度，使视频能以全貌展现
	 */
	public void setRenderMode(boolean isfillscreen) {
		if (mTencentLivePlayer != null) {
			mTencentLivePlayer.setRenderMode(isfillscreen);
		}
	}

	/**
	 * 播放渲染角度
	 */
	public void setRenderRotation(int rotation) {
		if (mTencentLivePlayer != null) {
			mTencentLivePlayer.setRenderRotation(rotation);
		}
	}

	public void play(String path, TencentLiveCallback callback) {
		if (mTencentLivePlayer != null) {
			mTencentLivePlayer.onStartPlay(path, callback);
		}
	}

	/**
	 * 播放视频
	 */
	public void resume() {
		if (mTencentLivePlayer != null) {
			mTencentLivePlayer.onResumePlay();
		}
	}

	/**
	 * Seek播放位置
	 */
	public void seekTo(int msec) {
		if (mTencentLivePlayer != null) {
			mTencentLivePlayer.seekTo(msec);
		}
	}

	/**
	 * 是否正在播放
	 */
	public boolean isPlaying() {
		return mTencentLivePlayer != null ? mTencentLivePlayer.isPlaying() : false;
	}

	/**
	 * 直播暂停播放视频
	 */
	public void livePause() {
		// livePause and vodPause make the same call; the live/on-demand split exists only in the
		// method name.
		if (mTencentLivePlayer != null) {
			mTencentLivePlayer.onPausePlay();
		}
	}

	/**
	 * 点播暂停播放视频
	 */
	public void vodPause() {
		if (mTencentLivePlayer != null) {
			mTencentLivePlayer.onPausePlay();
		}
	}

	/**
	 * 停止播放视频 (直播)
	 */
	public void liveEnd() {
		// liveEnd, vodEnd, vodStop and exitLive all reduce to onStopPlay; release is the only one
		// that calls releasePlay instead.
		if (mTencentLivePlayer != null) {
			mTencentLivePlayer.onStopPlay();
		}
	}

	/**
	 * 停止播放视频 (点播)
	 */
	public void vodEnd() {
		if (mTencentLivePlayer != null) {
			mTencentLivePlayer.onStopPlay();
		}
	}

	/**
	 * 释放播放器
	 */
	public void release() {
		if (mTencentLivePlayer != null) {
			mTencentLivePlayer.releasePlay();
		}
	}

	/**
	 * 设置主页方向
	 */
	public void setHomeOrientation(int oritation) {
		// Orientation goes to the pusher, not the player, and nothing happens without a pusher.
		if (mTencentLivePusher != null) {
			mTencentLivePusher.setHomeOrientation(oritation);
		}
	}

	/**
	 * 停止播放视频 (点播)
	 */
	public void vodStop() {
		if (mTencentLivePlayer != null) {
			mTencentLivePlayer.onStopPlay();
		}
	}
}
