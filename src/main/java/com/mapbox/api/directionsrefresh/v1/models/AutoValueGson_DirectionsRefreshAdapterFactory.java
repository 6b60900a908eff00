/*
 * Supplies Gson with type adapters for a set of model types. Gson passes the requested type to
 * create, which tests its raw class against a fixed sequence of model classes. At the first class
 * it is assignable to, create builds the nested adapter class a of the paired class, passing the
 * Gson instance. Any type that matches none of them gets null, so Gson moves on to its other
 * factories.
 */
package com.mapbox.api.directionsrefresh.v1.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import f.h.a.a.a.f.a0_2;
import f.h.a.a.a.f.b0_2;
import f.h.a.a.a.f.c0_2;
import f.h.a.a.a.f.d0_2;
import f.h.a.a.a.f.e0_2;
import f.h.a.a.a.f.f0_2;
import f.h.a.a.a.f.g0_2;
import f.h.a.a.a.f.h0_2;
import f.h.a.a.a.f.i0_2;
import f.h.a.a.a.f.j0;
import f.h.a.a.a.f.k0;
import f.h.a.a.a.f.l0;
import f.h.a.a.a.f.m0;
import f.h.a.a.a.f.o0;
import f.h.a.a.a.f.p0;
import f.h.a.a.a.f.q0;
import f.h.a.a.a.f.r;
import f.h.a.a.a.f.r0;
import f.h.a.a.a.f.s;
import f.h.a.a.a.f.s0;
import f.h.a.a.a.f.t;
import f.h.a.a.a.f.t0;
import f.h.a.a.a.f.u0;
import f.h.a.a.a.f.u_2;
import f.h.a.a.a.f.v;
import f.h.a.a.a.f.v0;
import f.h.a.a.a.f.w;
import f.h.a.a.a.f.w0;
import f.h.a.a.a.f.x;
import f.h.a.a.a.f.x0;
import f.h.a.a.a.f.y;
import f.h.a.a.a.f.y0;
import f.h.a.a.a.f.z0;
import f.h.a.a.a.f.z_2;
import f.h.a.b.a.a.b;
import f.h.a.b.a.a.c;
import f.h.a.c.a.a.d;
import f.h.a.c.a.a.e;
import f.h.a.c.a.a.f_2;
import f.h.a.c.a.a.g;
import f.h.a.c.a.a.h;
import f.h.a.c.a.a.i;
import f.h.a.d.a.a.j;
import f.h.a.d.a.a.k;
import f.h.a.d.a.a.l;

/**
 * Keeps no state; each call to create depends only on its arguments.
 */
public final class AutoValueGson_DirectionsRefreshAdapterFactory extends DirectionsRefreshAdapterFactory {
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        // Generic arguments are erased here, so a request for List<X> is tested as List alone, and
        // matching is by class only.
        Class<? super T> rawType = typeToken.getRawType();
        // isAssignableFrom also accepts subclasses and implementors, so a type that extends more
        // than one listed class gets the adapter of the earliest check. New checks have to be
        // placed with that order in mind.
        if (i0_2.class.isAssignableFrom(rawType)) {
            // A new adapter is built on every call; nothing is cached in this class.
            return (TypeAdapter<T>) new r.a(gson);
        }
        if (j0.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new s.a(gson);
        }
        if (k0.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new t.a(gson);
        }
        if (l0.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new u_2.a(gson);
        }
        if (g.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new d.a(gson);
        }
        if (h.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new e.a(gson);
        }
        if (m0.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new v.a(gson);
        }
        if (c.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new b.a(gson);
        }
        if (o0.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new w.a(gson);
        }
        if (p0.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new x.a(gson);
        }
        if (q0.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new y.a(gson);
        }
        if (i.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new f_2.a(gson);
        }
        if (r0.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new z_2.a(gson);
        }
        if (s0.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new a0_2.a(gson);
        }
        if (t0.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new b0_2.a(gson);
        }
        // Written out in full because the imported i is the class in f.h.a.c.a.a. The adapter is
        // named in full for the same reason, since the imported e is also from that package.
        if (f.h.a.d.a.a.i.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new f.h.a.d.a.a.e.a(gson);
        }
        if (j.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new f.h.a.d.a.a.f_2.a(gson);
        }
        if (k.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new f.h.a.d.a.a.g.a(gson);
        }
        if (l.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new f.h.a.d.a.a.h.a(gson);
        }
        // The imported c and b are from f.h.a.b.a.a, so classes with those simple names in other
        // packages need full names.
        if (f.h.a.e.a.a.c.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new f.h.a.e.a.a.b.a(gson);
        }
        if (u0.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new c0_2.a(gson);
        }
        if (f.h.a.f.a.a.e.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new f.h.a.f.a.a.c.a(gson);
        }
        if (f.h.a.f.a.a.f_2.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new f.h.a.f.a.a.d.a(gson);
        }
        if (v0.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new d0_2.a(gson);
        }
        if (w0.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new e0_2.a(gson);
        }
        if (f.h.a.g.a.a.a.c.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new f.h.a.g.a.a.a.b.a(gson);
        }
        if (x0.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new f0_2.a(gson);
        }
        if (y0.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new g0_2.a(gson);
        }
        if (z0.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new h0_2.a(gson);
        }
        // The imported e belongs to f.h.a.c.a.a, so this last check names its class and adapter in
        // full.
        if (f.h.a.a.a.e.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new f.h.a.a.a.c.a(gson);
        }
        // Under Gson's factory contract, null means this factory does not handle the type, and
        // Gson falls back to its other factories and built-in adapters.
        return null;
    }
}
