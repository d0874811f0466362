package com.quatatec.baseservice.oss.bean;

import lombok.Data;

/**
 * Envelope of every answer of base-service-oss; code is 200 on success.
 */
@Data
public class ResultBean<T> {
    private Integer code;
    private String msg;
    private T data;
}
