/*
 * Fragment with no code of its own; AndroidAnnotations only inflates the fragment_baozhang layout
 * for it.
 */
package com.calvevio.wczg_erp.v3_module.fragment;

import com.calvevio.wczg_erp.R;
import com.calvevio.wczg_erp.library.fragment.BaseFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_baozhang)
public class Fragment_BaoZhang extends BaseFragment{
}
