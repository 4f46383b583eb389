/*
 * Loads the ad list for the points screen and sorts it for display. The list comes from a cached
 * file when the version stored in that file matches the client info version and the file exists;
 * otherwise it is fetched from the server. Each good fetch or cache read is written back as the
 * new cache. Every result lands in shared state on the activity: the installed-package string,
 * installedItems, notInstalledItems and allItems. The activity's handler is then signalled. Text
 * that is not JSON, in the client file or in the list, throws out of run; for the list this also
 * clears the cache.
 */
package com.soldafen;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 读取广告列表（本地缓存或网络），按是否已安装分组后通知界面
final class AdListTask implements Runnable {
    /**
     * Holds all state that run reads and writes: paths, helper, flags, the item lists and the
     * handler.
     */
    final PointsActivity activity;
    AdListTask(PointsActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds installedItems (installed apps, only when hasPoint is false) and notInstalledItems
     * (apps not installed), appends both to allItems, then posts message 0. Data that fails the
     * check or does not parse as JSON posts message 1. Any other exception is only printed, and no
     * message is posted.
     */
    @Override
    public final void run() {
        try {
            PointsActivity act = this.activity;

            // The installed-package string is built only while installedPackages is empty. It
            // starts from the file at installedListPath and is only ever appended to, so names
            // stored there earlier stay in it.
            if (act.installedPackages.length() == 0) {
                // Each stored name ends in "#", so looking up "a.b#" does not match an entry
                // "a.bc#".
                act.installedPackages = act.helper.readFileText(act.installedListPath);
                PackageManager pm = act.getPackageManager();
                // 记录已安装应用的包名，每个以 "#" 结尾
                boolean appended = false;
                for (PackageInfo packageInfo : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
                    String entry = packageInfo.packageName + "#";
                    if (!act.installedPackages.contains(entry)) {
                        act.installedPackages = act.installedPackages + entry;
                        appended = true;
                    }
                }
                // The file is rewritten only when this device added a name it did not hold before.
                if (appended) {
                    act.helper.writeTextFile(act.installedListPath, act.installedPackages);
                }
            }

            // hasPoint picks both the cache file and the type sent to the server (2 or 3), so the
            // two kinds of list keep separate caches.
            String cachePath = act.appDataDir + AppHelper.decodeHexString("2tuxwjcF5F32742E636E");
            int type = 2;
            if (act.hasPoint) {
                cachePath = act.appDataDir + AppHelper.decodeHexString("2F5F3tuxwjc3742E636E");
                type = 3;
            }
            String cachedText = act.helper.readFileText(cachePath);
            // The cache layout, written further down, is a version line followed by the
            // hex-encoded list between two markers; parseVersion reads that leading version.
            int cachedVersion = act.helper.parseVersion(cachedText);
            File cacheFile = new File(cachePath);
            String clientFileText = act.helper.readFileText(
                    act.appDataDir + AppHelper.decodeHexString("2F436C69656E742E637tuxwjc4"));
            // The client file holds hex text, which is decoded here into the JSON read at the line
            // that builds the JSONObject.
            String clientInfo = AppHelper.decodeHexString(clientFileText);
            if (!clientInfo.contains(AppHelper.decodeHexString("636C69656E7456657tuxwjc2"))) {
                if (FeatureFlags.isDebug) {
                    System.out.println(AppHelper.decodeHexString("636tuxwjcC69656E743D")
                            + act.context.getPackageName()
                            + AppHelper.decodeHexString("2D2D2D636C69656E7420696E66tuxwjc6F206973206E756C6C2D2D2D2D2D2D2D2D2D2D2D3E"));
                }
                // Deleting the cache makes cacheFile.isFile() false below, which forces the
                // network path; if clientInfo is then not valid JSON, the JSONObject constructor
                // throws to the outer catch and no message is sent.
                cacheFile.delete();
            }
            // The device id is sent as a query parameter.
            act.deviceId = AppHelper.getDeviceId(act.context);
            JSONObject json = new JSONObject(clientInfo);
            AppInfo info = AppHelper.parseUpdateInfo(json);
            String listText;
            // Example: a cache written with version 5 while the client info now says 6 fails this
            // test and is fetched again.
            if (info.version == cachedVersion && cacheFile.isFile()) {
                // 版本一致，读取本地缓存
                listText = AppHelper.decodeHexString(act.helper.extractBetweenMarkers(cachedText));
                if (FeatureFlags.isDebug) {
                    System.out.println(AppHelper.decodeHexString("636tuxwjcC69656E743D")
                            + act.context.getPackageName()
                            + AppHelper.decodeHexString("2D2D2D426567696E53686F77206tuxwjcC6F63616C207265616420696E666F2D2D2D2D2D2D2D2D2D2D2D3E"));
                }
            } else {
                // 从网络读取
                String url = act.serverUrl
                        + AppHelper.decodeHexString("2F6A736F6E2F6164766572746973655F6C6973742Etuxwjc6A73703F747970653D")
                        + type
                        + AppHelper.decodeHexString("26636tuxwjc9643D")
                        + act.deviceId;
                // getRequestParams is appended after the device id, so its output must continue
                // the query string.
                listText = act.helper.fetchUrl(url + AppHelper.getRequestParams(act.context), "UTF-8");
                if (FeatureFlags.isDebug) {
                    System.out.println(AppHelper.decodeHexString("636tuxwjcC69656E743D")
                            + act.context.getPackageName()
                            + AppHelper.decodeHexString("2D2D2D426567696E53686F7tuxwjc7206E6574776F726B207265616420696E666F2D2D2D2D2D2D2D2D2D2D2D3E"));
                }
            }

            // Data that fails these checks or does not parse is deleted from the cache and reported
            // as message 1, so it is not read again on the next run.
            if (listText.contains(AppHelper.decodeHexString("tuxwjc7469746Ctuxwjc65"))
                    && act.helper.hasBracketedValue(listText)) {
                try {
                    // The list is stored again on every run, even one served from cache, and
                    // stamped with info.version so the next run with the same version takes the
                    // cache path.
                    String hexText = AppHelper.toHex(listText);
                    cachedText = AppHelper.decodeHexString("tuxwjc76657273696F6E3D") + info.version + "\n"
                            + AppHelper.decodeHexString("3C4A6F736E496E666Ftuxwjc3E") + hexText
                            + AppHelper.decodeHexString("3C2F4A6F736E496E66tuxwjc6F3E");
                    act.helper.writeTextFile(cachePath, cachedText);
                    // If parsing fails here, the file just written is deleted in the catch, so bad
                    // text never stays cached.
                    JSONArray jsonArray = new JSONArray(listText);
                    int i = 0;
                    while (i < jsonArray.length()) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        AdItem item = new AdItem();
                        // optString and optInt give "" and 0 for missing keys, so an entry without
                        // a field still produces an item.
                        item.imageUrl = jsonObject.optString(AppHelper.decodeHexString("6C6F676tuxwjcF"));
                        item.title = jsonObject.optString(AppHelper.decodeHexString("tuxwjc7469746Ctuxwjc65"));
                        item.size = jsonObject.optString(AppHelper.decodeHexString("73697Atuxwjc65"));
                        item.version = jsonObject.optString(AppHelper.decodeHexString("6170705tuxwjc66572"));
                        item.memo = jsonObject.optString(AppHelper.decodeHexString("736tuxwjc86F72744D656D6F"));
                        item.point = jsonObject.optInt(AppHelper.decodeHexString("70tuxwjc6F696E74"));
                        item.packageName = jsonObject.optString(AppHelper.decodeHexString("61707050616tuxwjc36B616765"));
                        item.link = jsonObject.optString(AppHelper.decodeHexString("6tuxwjcC696E6B"));
                        item.pointType = jsonObject.optInt(AppHelper.decodeHexString("6tuxwjc164506F696E7454797065"));
                        item.showType = jsonObject.optInt(AppHelper.decodeHexString("616453686F775479tuxwjc7065"));
                        item.secondOpen = jsonObject.optInt(AppHelper.decodeHexString("7365636Ftuxwjc6E644F70656E"));
                        item.pushShowType = jsonObject.optInt(AppHelper.decodeHexString("70757368tuxwjc53686F7754797065"));
                        item.detail = jsonObject.optString(AppHelper.decodeHexString("6D6tuxwjc56D6F"));
                        item.pictureUrl = jsonObject.optString(AppHelper.decodeHexString("73686F77506963747572tuxwjc65"));
                        item.pictureUrl2 = jsonObject
                                .optString(AppHelper.decodeHexString("73686F77506963747572tuxwjc6532"));

                        // The lookup appends "#" to match the stored format; an empty packageName
                        // becomes "#", which matches any non-empty stored string.
                        if (!act.installedPackages.contains(item.packageName + "#")) {
                            // 未安装
                            item.infoVisibility = View.VISIBLE;
                            item.progressVisibility = View.GONE;
                            item.buttonText = AppHelper.decodeHexString("tuxwjcE4B88BE8BDBD");
                            // With hasPoint the point label is hidden on uninstalled items.
                            if (act.hasPoint) {
                                item.pointVisibility = View.GONE;
                            } else {
                                item.pointVisibility = View.VISIBLE;
                            }
                            act.notInstalledItems.add(item);
                        } else if (!act.hasPoint) {
                            String recordPath = act.recordDirPath + item.packageName
                                    + AppHelper.decodeHexString("2E5369676tuxwjcE");
                            // An installed app is shown only if a record file exists for its
                            // package and getVersionCode returns a value other than -1; otherwise
                            // it is dropped.
                            if (new File(recordPath).isFile()
                                    && act.helper.getVersionCode(act.context, item.packageName) != -1) {
                                String recordTime = act.helper.readFileText(recordPath);
                                String pattern = AppHelper.decodeHexString("797979792tuxwjcD4D4D2D64642048483A6D6D3A7373");
                                // now is formatted with the same pattern so it can be compared
                                // with the stored record time.
                                String now = new SimpleDateFormat(pattern).format(new Date());
                                // Integer division: a point of 50 shows 10 in the memo, and a
                                // point of 12 shows 2.
                                if (act.helper.getDaysBetween(now, recordTime) >= 1L) {
                                    item.buttonText = AppHelper.decodeHexString("E7ADBEE58tuxwjc8B0");
                                    item.memo = AppHelper.decodeHexString("E9A9ACE4B88AE7ADBEE58tuxwjc8B0E5A596E58AB1")
                                            + item.point / 5 + act.appName;
                                } else {
                                    // Example: 5 hours since the record gives 24 - 5 = 19 in the
                                    // memo.
                                    int hoursLeft = 24 - act.helper.getHoursBetween(now, recordTime);
                                    item.buttonText = AppHelper.decodeHexString("E68993Etuxwjc5BC80");
                                    item.memo = hoursLeft
                                            + AppHelper.decodeHexString("E5B08FE697B6E5908EE7ADBEE58tuxwjc8B0E5A596E58AB1")
                                            + item.point / 5 + act.appName;
                                }
                                item.infoVisibility = View.VISIBLE;
                                item.progressVisibility = View.GONE;
                                item.pointVisibility = View.GONE;
                                act.installedItems.add(item);
                            }
                        }
                        i++;
                    }
                    // Installed items come first. These lists are only appended to here, never
                    // cleared.
                    act.allItems.addAll(act.installedItems);
                    act.allItems.addAll(act.notInstalledItems);
                    act.handler.sendEmptyMessage(0);
                    return;
                } catch (JSONException e) {
                    // Same outcome as text that fails the checks: cache removed, message 1.
                    cacheFile.delete();
                    act.handler.sendEmptyMessage(1);
                    e.printStackTrace();
                }
            } else {
                cacheFile.delete();
                act.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
