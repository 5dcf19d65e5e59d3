/*
 * RxJava mapping that casts each item to Integer; an item of any other type throws
 * ClassCastException.
 */
package com.android.yooyang.activity;

import rx.functions.Func1;

class IntegerCastFunc implements Func1<Object, Integer> {

	private final LesDoTabFilterTransformer source;
	
	IntegerCastFunc(LesDoTabFilterTransformer source) {
		this.source=source;
	}
	
	@Override
	public Integer call(Object o) {
		return (Integer) o;
	}
}
