/*
 * Picks one stream per quality name from a PlayInfoList and falls back to the nearest available
 * quality when the requested one is absent. The constructor keeps the best-format plain stream and
 * the best-format encrypted stream for each definition. It merges them into qualityMap, where the
 * encrypted one wins. selectPlayInfo maps a request to a supported name through getQualityRank,
 * RANGE and QUALITYS, then reads plainStreamInfoMap or qualityMap according to the encryption
 * mode. getBitrate goes through selectPlayInfo, so it also changes mSelectedQuality.
 */
package com.player.quality;

import android.text.TextUtils;

import com.alivc.player.h;
import com.alivc.player.PlayerLog;
import com.b.c.player.PlayerFacade;
import com.prinolix.sdk.player.request.playinfo.model.PlayInfoList;
import com.prinolix.sdk.player.request.playinfo.model.StreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QualityChooser extends PlayInfoChooser {
    /**
     * The log tag is PlayerFacade's class name, not this class's.
     */
    private static final String TAG = PlayerFacade.class.getSimpleName();
    //按照等级从低到高排列
    private static final String[] QUALITYS = {"FD", "LD", "SD", "HD", "2K", "4K", "OD"};
    //相对目标等级的查找偏移
    private static final int[] RANGE = {0, -1, 1, -2, 2, -3, 3, -4, 4, -5, 5, -6, 6};

    /**
     * Stays "OD" until selectPlayInfo reaches a non-empty name. It is set before the stream
     * lookup, so a later null result still changes it.
     */
    private String mSelectedQuality = "OD";

    //key:definition, value:source
    private Map<String, StreamInfo> qualityMap = new HashMap<>();
    //key:definition, value:plain source
    private Map<String, StreamInfo> plainStreamInfoMap = new HashMap<>();

    public QualityChooser(PlayInfoList set, String url) {
        super(set, url);
        buildPlayInfoMap();
    }

    /**
     * para2 is bettter than para1
     * format 顺序从高到低：m3u8 > mp4 > flv > mp3
     *
     * @param format1 StreamInfo.Format
     * @param format2 StreamInfo.Format
     * @return 2较优返回true; 否则返回false
     */
    private boolean isBetterFormat(String format1, String format2) {
        //是m3u8返回false, 否则返回true
        if ("m3u8".equalsIgnoreCase(format1)) {
            return false;
        } else if ("m3u8".equalsIgnoreCase(format2)) {
            return true;
        }
        //是mp4返回false, 否则返回true
        if ("mp4".equalsIgnoreCase(format1)) {
            return false;
        } else if ("mp4".equalsIgnoreCase(format2)) {
            return true;
        }
        //是flv返回false, 否则返回true
        if ("flv".equalsIgnoreCase(format1)) {
            return false;
        } else if ("flv".equalsIgnoreCase(format2)) {
            return true;
        }
        // mp3 is the lowest known format but still ranks above a null or unknown one: (mp3, ogg)
        // is false and (ogg, mp3) is true.
        if ("mp3".equalsIgnoreCase(format1)) {
            return false;
        } else if ("mp3".equalsIgnoreCase(format2)) {
            return true;
        }
        // Reached when neither format is known. Overall the result is true only when format2 ranks
        // strictly above format1, so equal formats keep the stream seen first. Example: (mp4,
        // m3u8) is true, (m3u8, m3u8) is false. A null format ranks like an unknown one.
        return false;
    }

    private String findNearestQuality(String quality) {
        // An unknown name gets rank -1 and the search still runs from there. The offsets then
        // reach ranks -1, -2, 0, -3, 1 and so on, which covers ranks 0 to 5 in ascending order, so
        // the lowest supported quality up to 4K is returned.
        int qindex = getQualityRank(quality);
        List<Integer> supportIndex = getSupportedQualities();

        // Offsets alternate below and above the target, lower first, so at equal distance the
        // lower quality wins, and ±6 reaches every rank from any known target. Example: target HD
        // (3) with only SD and 2K present tries 3, then 2, and returns SD. Indexes outside 0..6
        // never match a supported rank, so QUALITYS is never indexed out of range.
        for (int i = 0; i < RANGE.length; i++) {
            int tindex = qindex + RANGE[i];
            if (supportIndex.contains(tindex)) {
                return QUALITYS[tindex];
            }
        }

        // For a known target this is reached only when qualityMap holds no known name, and the
        // returned name then has no entry there.
        if (qindex < 0) {
            PlayerLog.error(TAG, "getMostNear reutnr NULL@@@ ,  targert = " + quality);
            return null;
        }

        // 默认返回目标的质量
        return QUALITYS[qindex];
    }

    /**
     * @param quality LD/FD/SD/HD/OD,根据codeName返回对应的等级
     * @return 等级
     */
    private int getQualityRank(String quality) {
        //codeName: LD/FD/SD/HD/OD
        if ("FD".equals(quality)) {
            // Case-sensitive match; each rank equals the name's index in QUALITYS, which
            // findNearestQuality relies on.
            return 0;
        } else if ("LD".equals(quality)) {
            return 1;
        } else if ("SD".equals(quality)) {
            return 2;
        } else if ("HD".equals(quality)) {
            return 3;
        } else if ("2K".equals(quality)) {
            return 4;
        } else if ("4K".equals(quality)) {
            return 5;
        } else if ("OD".equals(quality)) {
            return 6;
        } else {
            return -1;
        }
    }

    /**
     * 把所有资源筛选放到qualityMap中去
     */
    private void buildPlayInfoMap() {
        //check
        if (playInfoSet == null) {
            // With no play info or no stream list every map stays empty, and selectPlayInfo
            // returns null.
            PlayerLog.warn(TAG, "fillFinalPlayInfoMap mPlayInfoList == null");
            return;
        }
        List<StreamInfo> infos = playInfoSet.getStreams();
        if (infos == null) {
            PlayerLog.warn(TAG, "fillFinalPlayInfoMap playInfos == null");
            return;
        }

        //筛选各种资源
        List<StreamInfo> plainList = new ArrayList<>();//普通
        List<StreamInfo> encryptedList = new ArrayList<>();//加密
        for (StreamInfo info : infos) {
            if (info.isEncrypted()) {
                encryptedList.add(info);
            } else if (!info.isEncrypted()) {
                plainList.add(info);
            }
        }

        //普通加密资源，在同为加密资源的集合里筛选定义相同的资源
        Map<String, StreamInfo> encryStreamInfoMap = new HashMap<>();
        // Keyed by the exact definition string, so HD and hd stay separate. On an equal format the
        // stream seen first is kept. Example: encrypted HD mp4 followed by HD m3u8 keeps the m3u8.
        for (StreamInfo info : encryptedList) {
            String definition = info.getDefinition();
            StreamInfo tempInfo = encryStreamInfoMap.get(definition);
            //如果编码方式更优优先编码方式
            if (null == tempInfo || isBetterFormat(tempInfo.getFormat(), info.getFormat())) {
                encryStreamInfoMap.put(definition, info);
            }
        }

        //普通资源，在同为普通资源的集合里筛选定义相同的资源
        for (StreamInfo info : plainList) {
            String definition = info.getDefinition();
            StreamInfo tempInfo = plainStreamInfoMap.get(definition);
            //如果编码方式更优优先编码方式
            if (null == tempInfo || isBetterFormat(tempInfo.getFormat(), info.getFormat())) {
                plainStreamInfoMap.put(definition, info);
            }
        }

        // Encrypted entries are put last so they replace a plain stream of the same definition.
        // The plain one stays in plainStreamInfoMap for NormalOnly.
        qualityMap.putAll(plainStreamInfoMap);
        qualityMap.putAll(encryStreamInfoMap);
    }

    /**
     * 获取当前已签发了PlayInfo的所有质量等级
     */
    private List<Integer> getSupportedQualities() {
        // Gives the ranks of the known names in qualityMap, without repeats and in no fixed order;
        // other names are logged and left out.
        List<Integer> arrayList = new ArrayList<>();

        PlayerLog.error(TAG, "getSupportQualities  = " + qualityMap.keySet());

        for (String quality : qualityMap.keySet()) {
            int rang = getQualityRank(quality);
            if (rang == -1) {
                PlayerLog.error(TAG, "!!!! server unkown quality value = " + quality);
            } else {
                if (!arrayList.contains(rang)) {
                    arrayList.add(rang);
                }
            }
        }
        return arrayList;
    }

    @Override
    public String getSelectedQuality() {
        return mSelectedQuality;
    }

    @Override
    public StreamInfo selectPlayInfo(String quality, boolean isBestQualityReset, EncryptionMode mode) {

        //check
        if (qualityMap == null || qualityMap.isEmpty()) {
            PlayerLog.warn(TAG, "getMatchPlayInfo mPlayInfoList == null");
            return null;
        }
        // With isBestQualityReset true, the name is used as given and no nearest match is sought,
        // so a missing name gives null.
        if (!isBestQualityReset) {
            quality = findNearestQuality(quality);
        }
        PlayerLog.warn(TAG, "finalQualityStr == " + quality);
        // A null from findNearestQuality, or an empty name passed with isBestQualityReset, ends
        // selection here without touching mSelectedQuality.
        if (TextUtils.isEmpty(quality)) {
            return null;
        }

        mSelectedQuality = quality;
        // NormalOnly reads the plain-only map. Every other mode reads qualityMap, where an
        // encrypted stream hides the plain one of the same definition.
        StreamInfo info = (mode == EncryptionMode.NormalOnly ? plainStreamInfoMap : qualityMap).get(mSelectedQuality);
        if (info == null) {
            return null;
        }
        //正常选择流程
        boolean allowEncry = (mode == EncryptionMode.EncryptionNormal || mode == EncryptionMode.EncryptionOnly);
        boolean allowPlain = (mode == EncryptionMode.EncryptionNormal || mode == EncryptionMode.NormalOnly);

        if (allowEncry && info.isEncrypted()) {
            return info;
        } else if (allowPlain && !info.isEncrypted()) {
            return info;
        }
        PlayerLog.warn(TAG, "return null ");
        return null;
    }

    @Override
    public String getQualityName(StreamInfo info) {
        if (info == null) {
            return null;
        }
        // Returns the definition whether or not the stream belongs to this chooser.
        return info.getDefinition();
    }

    @Override
    public double getBitrate(String qualityName, boolean isBestQualityReset) {
        // EncryptionNormal accepts either kind, so any stream found yields its bitrate; the call
        // also updates mSelectedQuality.
        StreamInfo qualityInfo = selectPlayInfo(qualityName, isBestQualityReset, EncryptionMode.EncryptionNormal);
        return qualityInfo == null ? 0.0 : qualityInfo.getBitrate();
    }

    @Override
    public h.a_2 getQualityLevel(String qualityName) {
        // Uses the same seven case-sensitive names as getQualityRank; any other name, null
        // included, falls to the last branch.
        if ("FD".equals(qualityName)) {
            return h.a_2.ud;
        } else if ("LD".equals(qualityName)) {
            return h.a_2.ld;
        } else if ("SD".equals(qualityName)) {
            return h.a_2.sd;
        } else if ("HD".equals(qualityName)) {
            return h.a_2.hd;
        } else if ("2K".equals(qualityName)) {
            return h.a_2._2k;
        } else if ("4K".equals(qualityName)) {
            return h.a_2._4k;
        } else if ("OD".equals(qualityName)) {
            return h.a_2.od;
        } else {
            return h.a_2.custom;
        }
    }
}
