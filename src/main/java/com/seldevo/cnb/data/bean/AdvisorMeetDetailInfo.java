/*
 * Adds no fields; it carries exactly the meeting data of AdvisorMeetInfo under its own
 * serializable type.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

public class AdvisorMeetDetailInfo extends AdvisorMeetInfo implements Serializable {

}
