/*
 * Generic JSON wrapper whose payload sits under the data key.
 */
package com.hj.huijing.entity;

public class ResponseEntity<T> {
    private T data;

    public T getData() {
        return data;
    }
}
