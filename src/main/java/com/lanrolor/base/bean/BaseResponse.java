/*
 * Response wrapper that AddSupplyActivity deserializes with Gson. Only data has a getter.
 */
package com.lanrolor.base.bean;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    private String code;
    private String message;
    private T data;

    public T getData() {
        return data;
    }
}
