/*
 * Wraps only a list of ConfigResItem entries, with no count field.
 */
package com.quatatec.enter.http.response;

import java.util.List;

public class ConfigResResponse extends BaseResponseModel{
    public List<ConfigResItem> list;
}
