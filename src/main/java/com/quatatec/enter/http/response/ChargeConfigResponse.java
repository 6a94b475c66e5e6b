/*
 * Wraps a count, kept as a String, and a list of ChargeConfigItem entries.
 */
package com.quatatec.enter.http.response;

import java.util.List;

public class ChargeConfigResponse extends BaseResponseModel {
    public String count;
    public List<ChargeConfigItem> list;
}
