/*
 * Empty base whose only job is to make the models that extend it Serializable.
 */
package com.quatatec.enter.http.response;

import java.io.Serializable;

public class BaseResponseModel implements Serializable{
}
