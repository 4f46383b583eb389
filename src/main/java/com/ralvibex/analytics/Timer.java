/*
 * A page timer: setTime marks a start and counts how many starts there were, and getTime gives the
 * milliseconds since the latest start.
 */
package com.ralvibex.analytics;

/*
	页面计时器
*/

class Timer {
	private final String name;
	private long start;
	private int count;

	Timer(String name) {
		this.name = name;
	}

	// 开始计时，并记录开始的次数
	void setTime(long time) {
		start = time;
		count++;
	}

	// 从开始到现在的毫秒数
	long getTime() {
		return System.currentTimeMillis() - start;
	}

	int getCount() {
		return count;
	}
}
