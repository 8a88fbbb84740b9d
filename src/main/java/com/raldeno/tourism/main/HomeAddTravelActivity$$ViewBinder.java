/*
 * Binds the four views of HomeAddTravelActivity by id to its fields through ButterKnife's Finder,
 * and unbind sets those fields back to null.
 */
package com.raldeno.tourism.main;

import android.view.View;

import butterknife.ButterKnife;

import com.raldeno.tourism.R;

@SuppressWarnings("all")
public class HomeAddTravelActivity$$ViewBinder<T extends HomeAddTravelActivity> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView fails with the given field description when no view with the id exists;
        // castView then assigns it with the field's type.
        view = finder.findRequiredView(source, R.id.edittext_content, "field 'edittextContent'");
        target.edittextContent = finder.castView(view, R.id.edittext_content, "field 'edittextContent'");

        view = finder.findRequiredView(source, R.id.grid_select, "field 'gridSelect'");
        target.gridSelect = finder.castView(view, R.id.grid_select, "field 'gridSelect'");

        view = finder.findRequiredView(source, R.id.btnFinish, "field 'btnFinish'");
        target.btnFinish = finder.castView(view, R.id.btnFinish, "field 'btnFinish'");

        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");


    }


    /**
     * Clears the same four fields that bind set, so the views are not held after unbinding.
     */
    @Override
    public void unbind(T target) {

        target.edittextContent = null;
        target.gridSelect = null;
        target.btnFinish = null;
        target.layout = null;


    }

}
