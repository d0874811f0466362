/*
 * Generic response wrapper with a status code, message and payload; success() sets code 200 and
 * leaves msg null.
 */
package com.quatatec.baseservice.oss.bean;

import lombok.Data;

@Data
public class ResultBean<T> {
    private Integer code;
    private String msg;
    private T data;

    public static <T> ResultBean<T> success(T data) {
        ResultBean<T> result = new ResultBean<>();
        result.setCode(200);
        result.setData(data);
        return result;
    }
}
