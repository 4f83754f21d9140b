/*
 * Turns the stream list of a PlayInfoList into a map from quality names to single streams and
 * answers lookups against it. The constructor splits streams into encrypted and plain ones and
 * removes repeats within each group. It then drops plain streams that match an encrypted one. Next
 * it passes encrypted and then plain streams to groupByFormat, which keeps the best-ranked format
 * for each definition and keys the survivors through toKeyedMap. Later calls only read qualityMap,
 * and selectPlayInfo records the key it chose in selectedQuality.
 */
package com.player.quality;

import android.text.TextUtils;

import com.alivc.player.h;
import com.alivc.player.PlayerLog;
import com.prinolix.sdk.player.request.playinfo.model.PlayInfoList;
import com.prinolix.sdk.player.request.playinfo.model.StreamInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MtsQualityChooser extends PlayInfoChooser {
    /**
     * Keys are a definition, or definition_height for further heights of the same definition. The
     * map is filled once in the constructor and only read afterwards.
     */
    private Map<String, StreamInfo> qualityMap = new HashMap();
    /**
     * Null until selectPlayInfo returns a stream; a call that returns null leaves it unchanged.
     */
    private String selectedQuality;

    public MtsQualityChooser(PlayInfoList set, String url) {
        super(set, url);
        // Runs after super() has set playInfoSet and after this class's field initializers, so
        // qualityMap already exists here.
        fillPlayInfoMap();
    }

    /**
     * Removes streams that have the same width, height and definition as an earlier one.
     *
     * @param streams List of {@link StreamInfo}
     * @return List of {@link StreamInfo}
     */
    private List<StreamInfo> removeDuplicates(List<StreamInfo> streams) {
        // Output keeps the input order and the first stream of each width, height and definition
        // triple. The definition match is case-sensitive, unlike groupByFormat. Example: [HD
        // 1280x720, HD 1280x720, hd 1280x720] keeps the first and the third.
        List<StreamInfo> list = new ArrayList();
        Iterator<StreamInfo> streamIterator = streams.iterator();
        while (streamIterator.hasNext()) {
            StreamInfo streamInfo = streamIterator.next();
            int width = streamInfo.getWidth();
            int height = streamInfo.getHeight();
            String definition = streamInfo.getDefinition();
            boolean has = false;
            Iterator<StreamInfo> listIterator = list.iterator();
            while (listIterator.hasNext()) {
                StreamInfo m = listIterator.next();
                if (width == m.getWidth() && height == m.getHeight() && definition.equals(m.getDefinition())) {
                    has = true;
                }
            }
            if (!has) {
                list.add(streamInfo);
            }
        }

        return list;
    }

    /**
     * Ranks a stream format, higher is better.
     *
     * @param format m3u8/mp4/flv/mp3
     * @return 0-3, or -1 for a null or unknown format
     */
    private int getFormatRank(String format) {
        if ("m3u8".equalsIgnoreCase(format)) {
            return 3;
        } else if ("mp4".equalsIgnoreCase(format)) {
            return 2;
        } else if ("flv".equalsIgnoreCase(format)) {
            return 1;
        } else if ("mp3".equalsIgnoreCase(format)) {
            return 0;
        } else {
            // A null or unknown format ranks below every known one.
            return -1;
        }
    }


    /**
     * For each definition keeps only the streams with the best ranked format.
     */
    private Map<String, StreamInfo> groupByFormat(List<StreamInfo> stream) {
        // Consumes the input list in passes until it is empty. Each pass takes the definition of
        // the first remaining stream and collects every stream of that definition that has the
        // highest format rank. It keys those streams, then removes all streams of that definition.
        // Example: [HD mp4 720, HD m3u8 720, HD m3u8 1080, SD flv] gives HD and HD_1080 (both
        // m3u8), then SD.
        Map map = new HashMap();

        while (!stream.isEmpty()) {
            String definition = null;
            // Overwritten by the first stream's rank before any comparison, so the starting 0
            // never decides anything.
            int rank = 0;
            List stemp = new ArrayList();
            Iterator<StreamInfo> i = stream.iterator();

            // This loop body runs once; the break after the removal hands control back to the
            // outer loop.
            while (true) {
                while (i.hasNext()) {
                    StreamInfo streamInfo = i.next();
                    if (TextUtils.isEmpty(definition)) {
                        rank = this.getFormatRank(streamInfo.getFormat());
                        definition = streamInfo.getDefinition();
                        stemp.add(streamInfo);
                    } else if (streamInfo.getDefinition().equalsIgnoreCase(definition)) {
                        int drank = this.getFormatRank(streamInfo.getFormat());
                        if (drank < rank) {
                            continue;
                        }

                        if (drank == rank) {
                            stemp.add(streamInfo);
                            continue;
                        }

                        if (drank > rank) {
                            // A better format discards everything collected so far for this
                            // definition, so only the top rank survives.
                            stemp.clear();
                            stemp.add(streamInfo);
                            definition = streamInfo.getDefinition();
                            rank = drank;
                        }
                    }
                }

                // The first stream of the pass always goes into stemp, so toKeyedMap gets a
                // non-empty list here.
                map.putAll(this.toKeyedMap(stemp));
                Iterator<StreamInfo> iterator = stream.iterator();

                while (iterator.hasNext()) {
                    StreamInfo ss = iterator.next();
                    // Removal ignores case, as the matching above does, so every stream of this
                    // definition has been ranked before it is dropped.
                    if (ss.getDefinition().equalsIgnoreCase(definition)) {
                        iterator.remove();
                    }
                }

                break;
            }
        }

        return map;
    }

    /**
     * Sorts by height; the first stream is keyed by its definition, the others by definition_height.
     */
    private Map<String, StreamInfo> toKeyedMap(List<StreamInfo> list) {
        if (list.isEmpty()) {
            return null;
        } else {
            HashMap map = new HashMap();
            // Sorts the caller's list in place, lowest height first, so the smallest height gets
            // the bare key. Example: HD at 1080 and 720 gives HD for 720 and HD_1080 for 1080.
            Collections.sort(list, new Comparator<StreamInfo>() {
                @Override
                public int compare(StreamInfo lhs, StreamInfo rhs) {
                    return lhs.getHeight() - rhs.getHeight();
                }
            });
            Iterator<StreamInfo> listIterator = list.iterator();

            while (listIterator.hasNext()) {
                StreamInfo streamInfo = listIterator.next();
                map.put(map.isEmpty() ? streamInfo.getDefinition() : streamInfo.getDefinition() + '_' + streamInfo.getHeight(), streamInfo);
            }

            return map;
        }
    }

    private void fillPlayInfoMap() {
        // With no play info or no stream list, qualityMap stays empty and selectPlayInfo later
        // returns null.
        if (this.playInfoSet == null) {
            PlayerLog.warn("MtsQualityChooser", "fillPlayInfoQualityStrMap mPlayInfoList == null");
        } else {
            List<StreamInfo> infos = this.playInfoSet.getStreams();
            if (infos == null) {
                PlayerLog.warn("MtsQualityChooser", "fillPlayInfoQualityStrMap playInfos == null");
            } else {
                List<StreamInfo> encryStreams = new ArrayList();
                List<StreamInfo> otherStreams = new ArrayList();
                Iterator<StreamInfo> streamIterator = infos.iterator();

                while (streamIterator.hasNext()) {
                    StreamInfo streamInfo = streamIterator.next();
                    if (streamInfo.isEncrypted()) {
                        encryStreams.add(streamInfo);
                    } else {
                        otherStreams.add(streamInfo);
                    }
                }

                List<StreamInfo> uniqueEncryStreams = this.removeDuplicates(encryStreams);
                List<StreamInfo> uniqueOtherStreams = this.removeDuplicates(otherStreams);
                // drop plain streams that also exist encrypted
                if (uniqueEncryStreams.size() != 0 && uniqueOtherStreams.size() != 0) {
                    // Collects each plain stream whose definition (ignoring case), width and
                    // height equal those of some encrypted stream. Example: encrypted HD 1280x720
                    // removes plain hd 1280x720 but keeps plain HD 1920x1080.
                    List streams = new ArrayList();
                    Iterator<StreamInfo> encryIterator = uniqueEncryStreams.iterator();

                    while (encryIterator.hasNext()) {
                        StreamInfo encryStream = encryIterator.next();
                        Iterator<StreamInfo> otherIterator = uniqueOtherStreams.iterator();

                        while (otherIterator.hasNext()) {
                            StreamInfo m = otherIterator.next();
                            if (m.getDefinition().equalsIgnoreCase(encryStream.getDefinition()) && m.getWidth() == encryStream.getWidth() && m.getHeight() == encryStream.getHeight()) {
                                streams.add(m);
                            }
                        }
                    }

                    uniqueOtherStreams.removeAll(streams);
                }

                // Encrypted streams go first, so each groupByFormat pass starts from an encrypted
                // stream while one is left. Within an equal format rank, encrypted streams also
                // come before plain ones.
                List<StreamInfo> allStreams = new ArrayList();
                allStreams.addAll(uniqueEncryStreams);
                allStreams.addAll(uniqueOtherStreams);
                this.qualityMap.putAll(this.groupByFormat(allStreams));
            }
        }
    }

    @Override
    public double getBitrate(String qualityName, boolean isBestQualityReset) {
        // Exact, case-sensitive key lookup; an unknown name gives 0.0, and isBestQualityReset
        // plays no part.
        StreamInfo streamInfo = qualityMap.get(qualityName);
        return streamInfo == null ? 0.0 : streamInfo.getBitrate();
    }

    @Override
    public h.a_2 getQualityLevel(String qualityName) {
        // Returns the same constant for every name, null included.
        return h.a_2.custom;
    }

    @Override
    public String getQualityName(StreamInfo info) {
        if (info == null) {
            return null;
        }
        // Matches by object identity, not equals, so only an instance taken from this map finds
        // its key; anything else gives null.
        Set<String> keys = qualityMap.keySet();
        for (String key : keys) {
            StreamInfo streamInfo = qualityMap.get(key);
            if (streamInfo == info) {
                return key;
            }
        }
        return null;
    }

    @Override
    public String getSelectedQuality() {
        return selectedQuality;
    }

    @Override
    public StreamInfo selectPlayInfo(String quality, boolean isBestQualityReset, EncryptionMode mode) {
        // The mode argument plays no part; encrypted and plain streams are equally eligible.
        if (this.qualityMap.size() != 0) {
            if (this.qualityMap.keySet().contains(quality)) {
                this.selectedQuality = quality;
                return this.qualityMap.get(this.selectedQuality);
            }

            if (!isBestQualityReset) {
                // Returns the first key in HashMap iteration order, which follows neither quality
                // nor insertion order, and records it as selected.
                for (String s : this.qualityMap.keySet()) {
                    this.selectedQuality = s;
                    return this.qualityMap.get(this.selectedQuality);
                }
            }
            // Reached only when the key is missing and isBestQualityReset is true.
            PlayerLog.warn("MtsQualityChooser", "getMatchPlayInfo force == null");
            return null;
        } else {
            PlayerLog.warn("MtsQualityChooser", "getMatchPlayInfo mPlayInfoList == null");
            return null;
        }

    }
}
