/*
 * Start and end times as Strings plus a finished flag.
 */
package app.model;

public class StatusInfo {
        public String startTime;
        public String endTime;
        public boolean finished;
    }
