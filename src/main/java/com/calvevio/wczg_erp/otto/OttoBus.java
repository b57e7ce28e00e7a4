/*
 * Otto Bus subclass that AndroidAnnotations provides as one instance shared across the whole
 * application.
 */
package com.calvevio.wczg_erp.otto;

import com.squareup.otto.Bus;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class OttoBus extends Bus {
}
