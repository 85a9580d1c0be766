/*
 * Carries one save outcome and its path to MBlogPicActivity.onSaveResult when PicSaveTask posts it
 * with a delay.
 */
package cn.v6.sixrooms.ui.phone;

 class PicSaveResultRunnable implements Runnable {
	private final boolean success;
	private final String path;

	PicSaveResultRunnable(PicSaveTask owner, boolean success, String path) {
		this.owner = owner;
		this.success = success;
		this.path = path;
	}

	final PicSaveTask owner;

	@Override
	public void run() {
		MBlogPicActivity.onSaveResult(owner.owner.activity, success, path);
	}
}
