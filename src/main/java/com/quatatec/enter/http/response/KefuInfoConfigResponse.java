/*
 * Wraps a list of KefuConfigItem entries and nothing else.
 */
package com.quatatec.enter.http.response;

import java.util.List;

public class KefuInfoConfigResponse extends BaseResponseModel{
    public List<KefuConfigItem> list;
}
