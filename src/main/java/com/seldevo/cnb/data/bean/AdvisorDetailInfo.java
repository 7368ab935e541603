/*
 * Advisor summary extended with a specialty text and the advisor's list of meeting records.
 */
package com.seldevo.cnb.data.bean;

import java.util.List;

public class AdvisorDetailInfo extends AdvisorInfo {
    public String specialty;// 专长

    public List<AdvisorMeetInfo> meets;// 约见
}
