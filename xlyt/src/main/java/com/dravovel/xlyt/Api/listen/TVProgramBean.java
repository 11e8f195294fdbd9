/*
 * Response body of ListenApi.getTVProgramList. The response has two levels: con lists
 * DayProgramItem entries, and each entry pairs a datetime string with its own list of programItem
 * entries. Times, ids and the replay URL are kept as strings exactly as received, and nothing here
 * parses or checks them. A missing list stays null, so readers must check both levels before
 * iterating.
 */
package com.dravovel.xlyt.Api.listen;

import com.solvitor.sdk.net.BaseBean;

import java.util.List;

public class TVProgramBean extends BaseBean {

    private List<DayProgramItem> con;

    public List<DayProgramItem> getCon() {
        return con;
    }

    public void setCon(List<DayProgramItem> con) {
        this.con = con;
    }

    /**
     * Groups the programs of one day under its datetime string. Nothing here checks that the
     * grouped programs' start times match that day.
     */
    public static class DayProgramItem {
        private String datetime;
        private List<programItem> progamlist;

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public List<programItem> getProgamlist() {
            return progamlist;
        }

        public void setProgamlist(List<programItem> progamlist) {
            this.progamlist = progamlist;
        }
    }


    /**
     * One scheduled program on a station. stationId repeats the station that was requested, so an
     * item can be used apart from its day group.
     */
    public static class programItem {
        private String endTime;
        private String programId;
        private String programName;
        /**
         * programReply and programStatus are raw ints; this class gives no meaning to their
         * values.
         */
        private int programReply;
        private int programStatus;

        /**
         * replayUrl is stored as given and may be null or empty for programs that have no replay.
         */
        private String replayUrl;
        private String startTime;
        private String stationId;

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getProgramId() {
            return programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public String getProgramName() {
            return programName;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public int getProgramReply() {
            return programReply;
        }

        public void setProgramReply(int programReply) {
            this.programReply = programReply;
        }

        public int getProgramStatus() {
            return programStatus;
        }

        public void setProgramStatus(int programStatus) {
            this.programStatus = programStatus;
        }

        public String getReplayUrl() {
            return replayUrl;
        }

        public void setReplayUrl(String replayUrl) {
            this.replayUrl = replayUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }
    }
}
