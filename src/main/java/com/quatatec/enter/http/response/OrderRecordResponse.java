/*
 * Pairs a String count with a list of OrderRecordItem, and extends no base type.
 */
package com.quatatec.enter.http.response;

import java.util.List;

public class OrderRecordResponse{
    public String count;
    public List<OrderRecordItem> list;
}
