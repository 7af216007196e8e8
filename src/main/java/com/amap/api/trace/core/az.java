package com.amap.api.trace.core;

class az extends aw {

	ar a;

	as b;

	aq c;


	@Override
	public void a() {
		try {
			at queryTraceInfo =
					c.b(a, false);
			aq.access$2300(c, queryTraceInfo, b);
		} catch (final h e) {

			aq.access$2400(c, e, b);
		}

	}

}
