/*
 * Supplies the concrete login binding. It collects the inflated layout's views into an array by
 * fixed index and hands them to the parent constructor. Rebinding is tracked with one dirty-flag
 * word guarded by synchronized(this). No variables or expressions are bound, so each rebind pass
 * only clears that word.
 */
package com.tordevo.yuelianjia.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.tordevo.yuelianjia.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    /**
     * No included layouts are handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in the array that mapBindings fills. Slot 0 is kept for the
        // root view, which is why the numbers start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.header_title, 2);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.header_text, 3);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.language, 4);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.username_line, 5);
        sViewsWithIds.put(R.id.username, 6);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.clear_username, 7);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.username_error, 8);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.password_line, 9);
        sViewsWithIds.put(R.id.password, 10);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.clear_password, 11);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.eye_line, 12);
        sViewsWithIds.put(R.id.eye, 13);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.remember_password_line, 14);
        sViewsWithIds.put(R.id.remember_password, 15);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.password_error, 16);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.forget, 17);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.read_line, 18);
        sViewsWithIds.put(R.id.read, 19);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.agree_protocol, 20);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.privacy, 21);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.and, 22);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.agreement, 23);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.login, 24);
        sViewsWithIds.put(com.tordevo.yuelianjia.R.id.register, 25);
        sViewsWithIds.put(R.id.loading, 26);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the array size: slot 0 for the root plus slots 1 through 26 from sViewsWithIds. A
        // smaller size would leave no room for index 26.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must agree with sViewsWithIds. For example, agreeProtocol reads
        // bindings[20] because agree_protocol was put at 20. The 0 means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.EditText) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[25]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Slot 0 holds the layout's outer ScrollView, which has no entry in sViewsWithIds.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding so that a later lookup on the same view tree can return
        // this instance.
        setRootTag(root);
        // Until this call mDirtyFlags still holds its all-ones initial value. invalidateAll
        // replaces it with 0x1 and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag this layout uses, so setting it alone marks everything
                // dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings take, so a flag set on
        // another thread is seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, yet every variableId is reported as set and the value
        // is not stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no bound expressions, executing bindings amounts to zeroing the flags, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
