package com.landavia.firehydrant.studios.lds.caa;

/**
 * Game code calls this interface to show toast messages without depending on how they are
 * displayed.
 */
public interface ActionResolver {
	
	/** Show a short toast message
	 * 
	 * @param text - The text to be shown in the toast
	 */
	public void showShortToast(String text);
	
	/**
	 * Show a long toast message
	 * 
	 * @param text - The text to be shown in the toast
	 */
	public void showLongToast(String text);


}
