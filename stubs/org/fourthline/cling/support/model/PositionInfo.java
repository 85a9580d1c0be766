/* Stand-in for Cling's org.fourthline.cling.support.model.PositionInfo (Cling is not served): a renderer's answer to
   GetPositionInfo. */
package org.fourthline.cling.support.model;

import org.fourthline.cling.model.ModelUtil;

/**
 * Keeps only duration and relative time; Cling's holds the full GetPositionInfo answer.
 */
public class PositionInfo {
    private final String trackDuration;
    private final String relTime;

    public PositionInfo(String trackDuration, String relTime) {
        this.trackDuration = trackDuration;
        this.relTime = relTime;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getRelTime() {
        return relTime;
    }

    public long getTrackDurationSeconds() {
        return ModelUtil.fromTimeString(trackDuration);
    }

    public long getTrackElapsedSeconds() {
        return ModelUtil.fromTimeString(relTime);
    }
}
