package com.jaldatra.fitbutler.ViewModel;

import java.io.Serializable;
import java.util.Date;

/**
 * One InBody measurement: its result sheet as a PNG and when it was taken.
 */
public class InbodyRecord implements Serializable {
    public String pngUrl;
    public Date createdTime;
}
