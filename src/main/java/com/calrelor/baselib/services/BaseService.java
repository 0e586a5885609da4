/*
 * Empty abstract base type that declares no fields or methods of its own.
 */
package com.calrelor.baselib.services;

public abstract class BaseService {
}
