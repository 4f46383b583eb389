package com.ralvibex.analytics;

/*
	性别枚举类型
 
*/


public enum Gender {
	Male,//男
	Female,//女
	/**
	 * Used when the gender is not given.
	 */
	Unknown//未知
}
