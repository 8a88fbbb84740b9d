/*
 * Wires the views of HomeTravelDetailActivity's layout into its fields and click methods. bind
 * looks up each view by resource id in the source and casts it into the matching target field. For
 * five of the six views it also installs a click listener that forwards to the target's handler
 * method. unbind clears the same six fields.
 */
package com.raldeno.tourism.main;

import android.view.View;

import butterknife.ButterKnife;

import com.raldeno.tourism.R;

public class HomeTravelDetailActivity$$ViewBinder<T extends com.raldeno.tourism.main.HomeTravelDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is absent, so every id
        // used here must exist in the layout before bind is called.
        view = finder.findRequiredView(source, R.id.rdoBtn_tab_homepage, "field 'rdoBtnTabHomepage' and method 'rdoBtnTabHomepage'");
        target.rdoBtnTabHomepage = finder.castView(view, R.id.rdoBtn_tab_homepage, "field 'rdoBtnTabHomepage'");
        // DebouncingOnClickListener drops clicks that follow too quickly after an accepted one, so
        // a double tap reaches the target method once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.rdoBtnTabHomepage(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rdoBtn_ask, "field 'rdoBtnAsk' and method 'rdoBtnAsk'");
        target.rdoBtnAsk = finder.castView(view, R.id.rdoBtn_ask, "field 'rdoBtnAsk'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.rdoBtnAsk(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rdoBtn_dasang, "field 'rdoBtnDasang' and method 'rdoBtnDasang'");
        target.rdoBtnDasang = finder.castView(view, R.id.rdoBtn_dasang, "field 'rdoBtnDasang'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.rdoBtnDasang(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rdoBtn_fukuan, "field 'rdoBtnFukuan' and method 'rdoBtnFukuan'");
        target.rdoBtnFukuan = finder.castView(view, R.id.rdoBtn_fukuan, "field 'rdoBtnFukuan'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.rdoBtnFukuan(p0);
            }
        });
        // The radio group only gets a field and has no click method, so no listener is set on it.
        view = finder.findRequiredView(source, R.id.rdoGrp_tab_menu, "field 'rdoGrpTabMenu'");
        target.rdoGrpTabMenu = finder.castView(view, R.id.rdoGrp_tab_menu, "field 'rdoGrpTabMenu'");
        // The view with id rdoBtn_pay is stored in the field rdoGrpTabPay, while its clicks go to
        // rdoBtnPay; renaming either side must keep this pairing.
        view = finder.findRequiredView(source, R.id.rdoBtn_pay, "field 'rdoGrpTabPay' and method 'rdoBtnPay'");
        target.rdoGrpTabPay = finder.castView(view, R.id.rdoBtn_pay, "field 'rdoGrpTabPay'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    android.view.View p0
            ) {
                target.rdoBtnPay(p0);
            }
        });
    }

    /**
     * Sets each bound field back to null so the target stops holding the views; the listeners
     * attached in bind stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.rdoBtnTabHomepage = null;
        target.rdoBtnAsk = null;
        target.rdoBtnDasang = null;
        target.rdoBtnFukuan = null;
        target.rdoGrpTabMenu = null;
        target.rdoGrpTabPay = null;
    }
}
