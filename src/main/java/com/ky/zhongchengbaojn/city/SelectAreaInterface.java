/*
 * Receives a chosen area as two int ids and three strings. AreaDialog calls all five on confirm.
 */
package com.ky.zhongchengbaojn.city;

public interface SelectAreaInterface {

	public void provinceValueListener(int id);
	
	public void cityValueListener(int id);

	public void provinceTextValueListener(String value);
	
	public void provincesTextValueListener(String value);
	
	public void cityTextValueListener(String value);
}
