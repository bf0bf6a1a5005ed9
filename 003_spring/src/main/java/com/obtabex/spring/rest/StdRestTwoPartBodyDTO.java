/*
 * Generic serializable holder that pairs two independently typed values, firstPart and secondPart,
 * with Lombok accessors.
 */
package com.obtabex.spring.rest;

import java.io.Serializable;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class StdRestTwoPartBodyDTO<T1, T2> implements Serializable {
    private T1 firstPart;
    private T2 secondPart;
}
