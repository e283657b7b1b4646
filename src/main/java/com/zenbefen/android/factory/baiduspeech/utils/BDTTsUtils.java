/*
 * Configures a speech synthesizer and forwards playback calls to it, and statically checks whether
 * a voice package folder is ready. The constructor stores the context and listener, and the
 * setters change the speed and voice fields. initialTts reads those fields to set the model,
 * license and credential parameters, then initializes online mode. Setters therefore only take
 * effect if they run before initialTts. speak, batchSpeak, pause, resume and stop need initialTts
 * to have run first, because mSpeechSynthesizer stays null until then.
 */
package com.zenbefen.android.factory.baiduspeech.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;

import java.io.File;
import java.util.List;

public class BDTTsUtils {

	private Context mContext = null;
	// =========百度语音  start=======

	public SpeechSynthesizer mSpeechSynthesizer;
	public SpeechSynthesizerListener mSpeechSynthesizerListener;
	/**
	 * Read once when the class loads; every model, license and voice package path below is
	 * resolved directly under this root.
	 */
	public static final String mSampleDirPath = Environment.getExternalStorageDirectory().toString();


	public BDTTsUtils (Context mContext,SpeechSynthesizerListener mSpeechSynthesizerListener ){
		this.mContext = mContext;
		this.mSpeechSynthesizerListener = mSpeechSynthesizerListener;
	}
	public void initialTts() {
		mSpeechSynthesizer = SpeechSynthesizer.getInstance();
		mSpeechSynthesizer.setContext(mContext);
		String speechModelOff_cn = "bd_etts_text.dat";//前端模型
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, mSampleDirPath + "/" + speechModelOff_cn);
		
		// Equals is called on the literal, so a null voice setting is allowed. Any value other
		// than the default female label picks the male model and speaker "1".
		if("女声".equals(speekModel_cn)){
			String speechModelOff_eng = "bd_etts_speech_female.dat";//离线女声
			mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, mSampleDirPath + "/" + speechModelOff_eng);
			mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");
		}else {
			String speechModelOff_eng = "bd_etts_speech_male.dat";//离线男声
			mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, mSampleDirPath + "/" + speechModelOff_eng);
			mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "1");
		}
		
		
		mSpeechSynthesizer.setSpeechSynthesizerListener(mSpeechSynthesizerListener);//设置语音，听读监听事件
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_LICENCE_FILE, mSampleDirPath + "/" + "temp_license");
		mSpeechSynthesizer.setAppId("YOUR_APP_ID");//设置APP_ID
		mSpeechSynthesizer.setApiKey("YOUR_API_KEY", "YOUR_SECRET_KEY");//设置ApiKey与SecretKey
		// The speed is read only here, so changing it later needs another initialTts call before
		// the synthesizer uses it.
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, paramSpeed);
		mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
		mSpeechSynthesizer.initTts(TtsMode.ONLINE); // 初始化合成模式

	}

	public void speak(String str) {
		// Null or empty text is replaced by a fixed fallback phrase, so the synthesizer is never
		// handed an empty string.
		if (TextUtils.isEmpty(str)){
			str = "语音合成失败";
		}
		mSpeechSynthesizer.speak(str);
	}
	/**
	 * Takes the bag list built by SpareStringUtils, whose utterance ids run "0" to "99".
	 */
	public void batchSpeak(List<SpeechSynthesizeBag> speechSynthesizeBag){
		mSpeechSynthesizer.batchSpeak(speechSynthesizeBag);
	}
	/**
	 * Returns true when the config flag is "0" or absent. When the flag is set, it returns false
	 * if the total size of the folder's files is below 40000000 (the voice package is missing, as
	 * callers show DownLoadSpeechDialog on false), or if the folder still does not exist after
	 * mkdirs.
	 */
	public static boolean ExitsSpeechFile(){
		// 需要下载语音包时，目录不存在或长度小于40000000时返回false
		boolean resault = true;
		// The key defaults to "0" when it is absent, which ConvertUtils.toBoolean turns into
		// false, so no check is made.
		boolean isNeedDownloadVoiceZip = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/isNeedDownloadVoiceZip", "0"));
		if(isNeedDownloadVoiceZip){
			// A missing folder is created here, so on the first run it measures 0 bytes and the
			// method returns false instead of failing.
			File file = new File(mSampleDirPath, "offline_femal+male");
			if(!file.exists()){
				file.mkdirs();
			}
			if (file.exists() || file.isFile()) {
				if (getFolderSize(file)<40000000){
					resault = false;
				}else {
					resault = true;
				}
			}else{
				resault = false;
			}

		}
		return resault;
	}
	/**
	 * Sums file lengths recursively, and a plain file returns its own length. Example: 30,000,000
	 * bytes at the top and 15,000,000 in a subfolder give 45,000,000, which is not below the
	 * limit, so the check returns true. A null listFiles result counts as 0.
	 */
	private static long getFolderSize(File f) {
		if (f.isFile()) {
			return f.length();
		}
		long size = 0;
		File[] children = f.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}
	public void pause() {
		mSpeechSynthesizer.pause();
	}

	public void resume() {
		mSpeechSynthesizer.resume();
	}

	public void stop() {
		mSpeechSynthesizer.stop();
	}

	/**
	 * The only forwarder that checks for null, so it can run even if initialTts never did.
	 */
	public void releaseSource() {
		if (mSpeechSynthesizer != null) {
			mSpeechSynthesizer.stop();
			mSpeechSynthesizer.release();
		}
	}
	/**
	 * Defaults used by initialTts unless a setter runs first: speed "5" and the female voice.
	 */
	private String paramSpeed = "5";
	private String speekModel_cn = "女声";
	private String online_speekModel_cn = "0";

	public void setOnline_speekModel_cn(String online_speekModel_cn){
		this.online_speekModel_cn = online_speekModel_cn;
	}
	public void setSpeekModel_cn(String model_cn){
		this.speekModel_cn = model_cn;
	}
	public void setParamSpeed(String paramSpeed) {
		this.paramSpeed = paramSpeed;
	}
	/**
	 * Writes the same field as setParamSpeed.
	 */
	public void setChangeSpeech(String mspeech){
		paramSpeed = mspeech;
	}

	// =========百度语音  end========

}
