/*
 * Empty class with no fields or methods, so only its type carries meaning.
 */
package com.calvevio.wczg_erp.otto;

public class IntentLogin {
}
