/*
 * Serializable education entry with dates kept as strings and an image reference; num and isDelete
 * sit beside the record data, as in ProfessionInfo.
 */
package com.seldevo.cnb.data.bean;

import java.io.Serializable;

public class EducationInfo implements Serializable {
    public String dataUniq;
    public String type;
    public String beginDate;
    public String endDate;
    public String specialty;
    public String institution;
    public String description;
    public String relaImage;

    public int num;
    public boolean isDelete;
}
