package com.zenbefen.android.factory.simpleutil;

/**
 * These methods are called from the news detail page script; the implementer decides which thread
 * they run on.
 */
public interface NewsDetailJSCallback {

	/**
	 * 上下篇
	 */
	public void goToLink(String link);

	/**
	 * Has no doc comment of its own; digg(String) is the one documented as the like action.
	 */
	public void goPraise();

	/**
	 * 更多推荐
	 */
	public void goToMoreNews();
	/**
	 * 赞
	 */
	public void digg(String id);

	/**
	 * 评论
	 */
	public void goToCommentList();

	/**
	 * 获取CDSP广告位数据
	 */
	public void getNewsDetailCDSPAd();

	/**
	 * 字体大小调整
	 * @param size
	 */
	public void setFontSize(String size);
	/**
	 * 分享
	 * @param data
	 */
	public void goToShare(String data);

	/**
	 * 跳转第三方应用
	 * @param type android包
	 * @param href	Scheme
	 * @param packageName	包名
	 */
	public boolean openApp(String type, String href, String packageName);

	/**
	 * 跳转图库
	 * @param id
	 */
	public void openImageUrl(String id);

	/**
	 * 跳转所有图库
	 */
	public void openImageUrls(String id);

	/**
	 * 跳转视频
	 * @param id
	 */
	public void openVideoUrl(String id);

	/**
	 * 跳转音频
	 * @param id
	 */
	public void openAudioUrl(String id);

	/**
	 * 朗读新闻
	 */
	public void readNewsContent(String id);

}
