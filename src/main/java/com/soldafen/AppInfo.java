/*
 * Holds the client version that parseUpdateInfo reads, or -1 when the key is absent.
 */
package com.soldafen;

// 服务器下发的客户端信息
final class AppInfo {
	int version;
}
