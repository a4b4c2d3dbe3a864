/*
 * Binds the alert-detail fragment layout to an AlertDetailViewModel. Fourteen LiveData values feed
 * checkboxes, text fields, labels and visibility, and five widgets write user edits back.
 * onFieldChange, setViewmodel and invalidateAll only set bits in mDirtyFlags and request a rebind;
 * executeBindings later takes a snapshot of those bits, rereads just the values whose masks match
 * and writes them to the views. The five InverseBindingListener fields go the other way: they read
 * cbActive, etEmail, etOfflineDuration, etSms or etTaskTitle and call setValue on the matching
 * MutableLiveData of the current viewmodel. The constructor ends with invalidateAll, so the first
 * pass fills every view and attaches those listeners.
 */
package android.gpswox.com.gpswoxclientv3.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.skylinkmobileappclient.android.R;

/**
 * Keeps the three views that have no field in FragmentAlertDetailBinding, the listeners and the
 * dirty bits; every other view reaches the base class through the super call in the private
 * constructor, which is why the code refers to it as this.cbActive and so on.
 */
public class FragmentAlertDetailBindingImpl extends FragmentAlertDetailBinding  {

    /**
     * There are no included layouts, so mapBindings receives null here and maps only the views of
     * this layout itself.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view IDs to slots in the bindings array, giving them slots 17 to 33 after the tagged
     * views in slots 0 to 16. None of these slots is written in executeBindings; they exist so the
     * private constructor can hand the views to the base class. For example, R.id.cbNotifications
     * is put at 28, and bindings[28] is the second CheckBox passed to super. A slot number changed
     * here must change there too.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once in this static block and afterwards only passed to mapBindings by the public
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cvBtnDevices, 17);
        sViewsWithIds.put(android.gpswox.com.gpswoxclientv3.R.id.imageView2, 18);
        sViewsWithIds.put(R.id.cvBtnTypes, 19);
        sViewsWithIds.put(android.gpswox.com.gpswoxclientv3.R.id.imageView3, 20);
        sViewsWithIds.put(android.gpswox.com.gpswoxclientv3.R.id.clOfflineDuration, 21);
        sViewsWithIds.put(android.gpswox.com.gpswoxclientv3.R.id.tvSelectedTypeNumber, 22);
        sViewsWithIds.put(android.gpswox.com.gpswoxclientv3.R.id.imageView6, 23);
        sViewsWithIds.put(R.id.cbZoneIn, 24);
        sViewsWithIds.put(R.id.cbZoneOut, 25);
        sViewsWithIds.put(android.gpswox.com.gpswoxclientv3.R.id.imageView5, 26);
        sViewsWithIds.put(android.gpswox.com.gpswoxclientv3.R.id.cvBtnNotifications, 27);
        sViewsWithIds.put(R.id.cbNotifications, 28);
        sViewsWithIds.put(R.id.chbSound, 29);
        sViewsWithIds.put(R.id.chbAutoHide, 30);
        sViewsWithIds.put(R.id.chbPush, 31);
        sViewsWithIds.put(R.id.chbEmail, 32);
        sViewsWithIds.put(R.id.chSms, 33);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * The RelativeLayout found in slot 1; the constructor clears its tag, and executeBindings
     * never writes to it.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    /**
     * The TextView in slot 12; its visibility follows displayGoefenceList together with
     * cvGeofenceTypes.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener cbActiveandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when cbActive's checked state changes, once executeBindings has attached this
        // listener on a full refresh. It copies the new state into viewmodel.getCommand(), the
        // reverse half of the binding whose forward half sets cbActive from command.
        @Override
        public void onChange() {
            // Inverse of viewmodel.getCommand()
            //         is viewmodel.getCommand().setValue((boolean) callbackArg_0)
            boolean callbackArg_0 = cbActive.isChecked();
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel viewmodel = mViewmodel;
            // viewmodel.getCommand()
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelCommand = null;
            // viewmodel.getCommand() != null
            boolean viewmodelCommandJavaLangObjectNull = false;



            // With no viewmodel set yet the click is dropped here, and the only record of it is
            // the checkbox state itself.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {

                viewmodelCommand = viewmodel.getCommand();

                // A viewmodel whose getCommand() returns null drops the change the same way.
                viewmodelCommandJavaLangObjectNull = (viewmodelCommand) != (null);
                if (viewmodelCommandJavaLangObjectNull) {




                    // LiveData.setValue has to run on the main thread; this callback comes from
                    // the CheckBox, so it does. Observers are notified, including this binding's
                    // slot 11, which sets bit 0x800 and re-applies setChecked with the value the
                    // box already shows.
                    viewmodelCommand.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Reads etEmail's text as a String after each edit and stores it in
        // getEmailNotificationField(); the 0xc080 block in executeBindings writes the same
        // LiveData back into etEmail.
        @Override
        public void onChange() {
            // Inverse of viewmodel.getEmailNotificationField()
            //         is viewmodel.getEmailNotificationField().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEmail);
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel.getEmailNotificationField()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelEmailNotificationField = null;
            // viewmodel.getEmailNotificationField() != null
            boolean viewmodelEmailNotificationFieldJavaLangObjectNull = false;
            // viewmodel
            android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel viewmodel = mViewmodel;



            // Without a viewmodel, or with a null email field, the typed text stays only in the
            // widget.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelEmailNotificationField = viewmodel.getEmailNotificationField();

                viewmodelEmailNotificationFieldJavaLangObjectNull = (viewmodelEmailNotificationField) != (null);
                if (viewmodelEmailNotificationFieldJavaLangObjectNull) {




                    // Storing the text triggers slot 7 (bit 0x80), so the next pass calls setText
                    // on etEmail with the text it already holds.
                    viewmodelEmailNotificationField.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etOfflineDurationandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies etOfflineDuration's text into getTypeValueString() as raw text, with no parsing
        // or range check here; the 0xc008 block writes it back into the same field.
        @Override
        public void onChange() {
            // Inverse of viewmodel.getTypeValueString()
            //         is viewmodel.getTypeValueString().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etOfflineDuration);
            // localize variables for thread safety
            // viewmodel.getTypeValueString() != null
            boolean viewmodelTypeValueStringJavaLangObjectNull = false;
            // viewmodel
            android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel viewmodel = mViewmodel;
            // viewmodel.getTypeValueString()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelTypeValueString = null;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;



            // A missing viewmodel or a null typeValueString drops the edit.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelTypeValueString = viewmodel.getTypeValueString();

                viewmodelTypeValueStringJavaLangObjectNull = (viewmodelTypeValueString) != (null);
                if (viewmodelTypeValueStringJavaLangObjectNull) {




                    // Storing the text triggers slot 3 (bit 0x8) and a pass of the 0xc008 block.
                    viewmodelTypeValueString.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etSmsandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies etSms's text into getSmsNotificationField(); the 0xc004 block writes the LiveData
        // back into etSms.
        @Override
        public void onChange() {
            // Inverse of viewmodel.getSmsNotificationField()
            //         is viewmodel.getSmsNotificationField().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSms);
            // localize variables for thread safety
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel viewmodel = mViewmodel;
            // viewmodel.getSmsNotificationField() != null
            boolean viewmodelSmsNotificationFieldJavaLangObjectNull = false;
            // viewmodel.getSmsNotificationField()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelSmsNotificationField = null;



            // A missing viewmodel or a null smsNotificationField drops the edit.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelSmsNotificationField = viewmodel.getSmsNotificationField();

                viewmodelSmsNotificationFieldJavaLangObjectNull = (viewmodelSmsNotificationField) != (null);
                if (viewmodelSmsNotificationFieldJavaLangObjectNull) {




                    // Storing the text triggers slot 2 (bit 0x4).
                    viewmodelSmsNotificationField.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etTaskTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies etTaskTitle's text into getName(); the 0xd000 block writes the name back into
        // etTaskTitle.
        @Override
        public void onChange() {
            // Inverse of viewmodel.getName()
            //         is viewmodel.getName().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTaskTitle);
            // localize variables for thread safety
            // viewmodel.getName()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelName = null;
            // viewmodel.getName() != null
            boolean viewmodelNameJavaLangObjectNull = false;
            // viewmodel != null
            boolean viewmodelJavaLangObjectNull = false;
            // viewmodel
            android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel viewmodel = mViewmodel;



            // A missing viewmodel or a null name LiveData drops the edit.
            viewmodelJavaLangObjectNull = (viewmodel) != (null);
            if (viewmodelJavaLangObjectNull) {


                viewmodelName = viewmodel.getName();

                viewmodelNameJavaLangObjectNull = (viewmodelName) != (null);
                if (viewmodelNameJavaLangObjectNull) {




                    // Storing the text triggers slot 12 (bit 0x1000).
                    viewmodelName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // Multi-field dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the view tree under root and fills an array of 34 views: slots 0 to 16
     * come from tagged views and slots 17 to 33 come from sViewsWithIds. The mDirtyFlags field
     * starts with all bits set, but invalidateAll at the end of the private constructor replaces
     * that value with bit 15 alone.
     */
    public FragmentAlertDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentAlertDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 here is the number of LiveData slots this binding observes, matching ids 0 to 13
        // in onFieldChange and in the updateLiveDataRegistration calls. Adding or removing an
        // observed LiveData means changing this count, the switch, the per-slot handlers and the
        // masks together.
        super(bindingComponent, root, 14
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.CheckBox) bindings[28]
            , (android.widget.CheckBox) bindings[24]
            , (android.widget.CheckBox) bindings[25]
            , (android.widget.CheckBox) bindings[33]
            , (android.widget.CheckBox) bindings[30]
            , (android.widget.CheckBox) bindings[32]
            , (android.widget.CheckBox) bindings[31]
            , (android.widget.CheckBox) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[17]
            , (androidx.cardview.widget.CardView) bindings[27]
            , (androidx.cardview.widget.CardView) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (android.widget.EditText) bindings[14]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (android.widget.EditText) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            );
        // Slots 0 to 16 are all cleared here, so the tags used to locate them while mapping do not
        // stay on the views; slots 17 to 33 were found by ID and are left as they are.
        this.cbActive.setTag(null);
        this.cnlNotifications.setTag(null);
        this.cvGeofenceTypes.setTag(null);
        this.cvTypeList.setTag(null);
        this.etEmail.setTag(null);
        this.etOfflineDuration.setTag(null);
        this.etSms.setTag(null);
        this.etTaskTitle.setTag(null);
        // The three views without a base-class field are cast from their slots here.
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.progressBar.setTag(null);
        this.tvSelectedDeviceValue.setTag(null);
        this.tvSelectedGeofencesValue.setTag(null);
        this.tvSelectedTypeValue.setTag(null);
        this.tvTypeListFieldName.setTag(null);
        this.tvTypeValueHint.setTag(null);
        // Links the root view to this binding, so code that starts from the root view can look the
        // binding up again.
        setRootTag(root);
        // Must stay the last step, because it sets bit 15 and schedules the first pass, which
        // writes every bound view and attaches the five inverse listeners.
        invalidateAll();
    }

    /**
     * Assigns instead of ORing because bit 15 appears in every mask that executeBindings tests, so
     * a full refresh already covers any single bits that were pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // Only schedules executeBindings; the views change on that later pass, not in this call.
        requestRebind();
    }

    /**
     * Reports true while any bit is set, for example bit 14 alone after setViewmodel, until
     * executeBindings clears mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter keyed by variable id. This layout declares only the viewmodel variable, so
     * any other id leaves the binding unchanged and returns false, which tells the caller that the
     * layout has no such variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the "viewmodel" variable
        if (2 == variableId) {
            // An object that is not an AlertDetailViewModel makes this cast throw
            // ClassCastException.
            setViewmodel((android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the new viewmodel and sets bit 14, which is in every property mask, so the next pass
     * rereads all fourteen LiveData from the new object and moves each observation slot to it.
     * Null is accepted: every value then reads as null, every bound visibility becomes GONE and
     * the checkbox shows unchecked. Bit 14 does not reach the 0x8000 listener block, but the
     * listeners need no re-attaching because each one reads mViewmodel when it fires.
     */
    public void setViewmodel(@Nullable android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel Viewmodel) {
        this.mViewmodel = Viewmodel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // Reports the change under the same id 2 that setVariable accepts, so anything observing
        // this binding's properties sees the new viewmodel.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * The base class calls this when an observed LiveData changes. localFieldId is the slot given
     * to updateLiveDataRegistration in executeBindings, so these cases and those calls must share
     * one numbering. Returning true asks for a rebind, and an unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Each cast matches the LiveData type that executeBindings registered in that
                // slot; for example, slot 0 holds getDisplayNotificationList().
                return onChangeViewmodelDisplayNotificationList((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewmodelDisplayGoefenceList((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewmodelSmsNotificationField((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewmodelTypeValueString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewmodelTypeTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewmodelNumberOfSelectedGeofences((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewmodelTypeHint((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewmodelEmailNotificationField((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewmodelDisplayTypeListCard((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewmodelDisplayTypeEditTextLayout((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewmodelNumberOfSelectedDevices((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeViewmodelCommand((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewmodelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewmodelDataLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets the bit for its slot, 1 << n, so slot 0 sets 0x1 and slot 13 sets 0x2000.
     * It acts only for fieldId 0, which means the LiveData value itself changed; any other fieldId
     * is ignored and returns false.
     */
    private boolean onChangeViewmodelDisplayNotificationList(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelDisplayNotificationList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDisplayGoefenceList(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelDisplayGoefenceList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelSmsNotificationField(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelSmsNotificationField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTypeValueString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelTypeValueString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives both tvSelectedTypeValue and tvTypeListFieldName, because the 0xc010 block
     * writes the same string to each.
     */
    private boolean onChangeViewmodelTypeTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelTypeTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelNumberOfSelectedGeofences(androidx.lifecycle.LiveData<java.lang.String> ViewmodelNumberOfSelectedGeofences, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelTypeHint(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelTypeHint, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelEmailNotificationField(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelEmailNotificationField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDisplayTypeListCard(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelDisplayTypeListCard, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelDisplayTypeEditTextLayout(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelDisplayTypeEditTextLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelNumberOfSelectedDevices(androidx.lifecycle.LiveData<java.lang.String> ViewmodelNumberOfSelectedDevices, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 is set both by outside changes to command and by the echo of a user click from
     * cbActiveandroidCheckedAttrChanged.
     */
    private boolean onChangeViewmodelCommand(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewmodelCommand, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewmodelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Worked case: getDataLoading() changes to true, this sets 0x2000, and in executeBindings
     * 0x2000 & 0xe000 is nonzero while 0x2000 & 0xc001 is zero. Only the progress-bar block runs,
     * and the notification list keeps its visibility.
     */
    private boolean onChangeViewmodelDataLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelDataLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * First reads the values for every dirty group, then writes the views. Each value is fetched
     * once even when it feeds two views, as typeTitle and displayGoefenceList do.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // new bits in mDirtyFlags and gets its own rebind instead of being erased by this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewmodelDisplayNotificationListGetValue = null;
        boolean viewmodelDisplayNotificationListGetValueViewVISIBLEViewGONE = false;
        java.lang.String viewmodelTypeValueStringGetValue = null;
        java.lang.Boolean viewmodelDisplayGoefenceListGetValue = null;
        int viewmodelDisplayNotificationListGetValueViewVISIBLEViewGONE1 = 0;
        boolean viewmodelDisplayGoefenceListGetValueViewVISIBLEViewGONE = false;
        int viewmodelDisplayGoefenceListGetValueViewVISIBLEViewGONE1 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelSmsNotificationField = null;
        java.lang.String viewmodelSmsNotificationFieldGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelTypeValueString = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelTypeTitle = null;
        java.lang.String viewmodelTypeTitleGetValueToString = null;
        java.lang.String viewmodelNumberOfSelectedGeofencesGetValue = null;
        java.lang.String viewmodelTypeHintGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelEmailNotificationField = null;
        java.lang.String viewmodelEmailNotificationFieldGetValue = null;
        // mViewmodel is read once, so every read in this pass uses the same viewmodel even if
        // setViewmodel runs in the middle.
        android.gpswox.com.gpswoxclientv3.mainScreen.views.navigation.navigation_tab.tools.alerts_new.alertdetail.AlertDetailViewModel viewmodel = mViewmodel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelDisplayTypeListCard = null;
        java.lang.Boolean viewmodelDisplayTypeListCardGetValue = null;
        boolean viewmodelDisplayTypeListCardGetValueViewVISIBLEViewGONE = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelDisplayTypeEditTextLayout = null;
        java.lang.Boolean viewmodelDisplayTypeEditTextLayoutGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelNumberOfSelectedDevices = null;
        java.lang.String viewmodelNumberOfSelectedDevicesGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewmodelNumberOfSelectedGeofences = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelName = null;
        java.lang.String viewmodelNameGetValue = null;
        java.lang.Boolean viewmodelCommandGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelDataLoading = null;
        boolean viewmodelDisplayTypeEditTextLayoutGetValueViewVISIBLEViewGONE = false;
        java.lang.Boolean viewmodelDataLoadingGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelDisplayNotificationList = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelCommand = null;
        int viewmodelDisplayTypeListCardGetValueViewVISIBLEViewGONE1 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewmodelDisplayGoefenceList = null;
        boolean viewmodelDataLoadingGetValueViewVISIBLEViewGONE = false;
        int viewmodelDataLoadingGetValueViewVISIBLEViewGONE1 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewmodelTypeHint = null;
        int viewmodelDisplayTypeEditTextLayoutGetValueViewVISIBLEViewGONE1 = 0;

        // 0xffff covers bits 0 to 15, every bit that can be stored in mDirtyFlags, so the reads
        // are skipped only when nothing is pending.
        if ((dirtyFlags & 0xffffL) != 0) {


            // 0xc001 is bit 15, bit 14 and bit 0: the notification list visibility is recomputed
            // on a full refresh, on a new viewmodel or when displayNotificationList changes. A
            // name change (0x1000 & 0xc001 == 0) does not recompute it.
            if ((dirtyFlags & 0xc001L) != 0) {

                    // With a null viewmodel the LiveData stays null, and every later step of this
                    // block falls back to null and then false.
                    if (viewmodel != null) {
                        // read viewmodel.displayNotificationList
                        viewmodelDisplayNotificationList = viewmodel.getDisplayNotificationList();
                    }
                    // Registers slot 0 before the value is read, so later changes to this LiveData
                    // come back as onFieldChange(0, ...). A null LiveData leaves the slot
                    // observing nothing.
                    updateLiveDataRegistration(0, viewmodelDisplayNotificationList);


                    if (viewmodelDisplayNotificationList != null) {
                        // read viewmodel.displayNotificationList.getValue()
                        viewmodelDisplayNotificationListGetValue = viewmodelDisplayNotificationList.getValue();
                    }


                    // safeUnbox turns a null Boolean into false, so a LiveData with no value yet
                    // hides the view instead of throwing.
                    viewmodelDisplayNotificationListGetValueViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelDisplayNotificationListGetValue);
                // Notes which branch was taken in the local copy only (bit 23 for true, bit 22 for
                // false, per the flag mapping below); mDirtyFlags has already been cleared and
                // never receives these bits.
                if((dirtyFlags & 0xc001L) != 0) {
                    if(viewmodelDisplayNotificationListGetValueViewVISIBLEViewGONE) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read viewmodel.displayNotificationList.getValue() ? View.VISIBLE : View.GONE
                    viewmodelDisplayNotificationListGetValueViewVISIBLEViewGONE1 = ((viewmodelDisplayNotificationListGetValueViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
                // 0xc002 adds bit 1 for displayGoefenceList; the one visibility computed here is
                // applied to both cvGeofenceTypes and mboundView12.
                if ((dirtyFlags & 0xc002L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.displayGoefenceList
                            viewmodelDisplayGoefenceList = viewmodel.getDisplayGoefenceList();
                        }
                        updateLiveDataRegistration(1, viewmodelDisplayGoefenceList);


                        if (viewmodelDisplayGoefenceList != null) {
                            // read viewmodel.displayGoefenceList.getValue()
                            viewmodelDisplayGoefenceListGetValue = viewmodelDisplayGoefenceList.getValue();
                        }


                        // A stored true shows both geofence views; false, or no value at all,
                        // hides both with GONE, which also removes their space from the layout.
                        viewmodelDisplayGoefenceListGetValueViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelDisplayGoefenceListGetValue);
                    if((dirtyFlags & 0xc002L) != 0) {
                        if(viewmodelDisplayGoefenceListGetValueViewVISIBLEViewGONE) {
                                dirtyFlags |= 0x20000L;
                        }
                        else {
                                dirtyFlags |= 0x10000L;
                        }
                    }


                        // read viewmodel.displayGoefenceList.getValue() ? View.VISIBLE : View.GONE
                        viewmodelDisplayGoefenceListGetValueViewVISIBLEViewGONE1 = ((viewmodelDisplayGoefenceListGetValueViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0xc004 adds bit 2; the SMS string is passed to setText as it is, null included.
                if ((dirtyFlags & 0xc004L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.smsNotificationField
                            viewmodelSmsNotificationField = viewmodel.getSmsNotificationField();
                        }
                        updateLiveDataRegistration(2, viewmodelSmsNotificationField);


                        if (viewmodelSmsNotificationField != null) {
                            // read viewmodel.smsNotificationField.getValue()
                            viewmodelSmsNotificationFieldGetValue = viewmodelSmsNotificationField.getValue();
                        }
                }
                // 0xc008 adds bit 3; this sets only etOfflineDuration's text, while its visibility
                // comes separately from the 0xc200 block, so the text can change while the field
                // is hidden.
                if ((dirtyFlags & 0xc008L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.typeValueString
                            viewmodelTypeValueString = viewmodel.getTypeValueString();
                        }
                        updateLiveDataRegistration(3, viewmodelTypeValueString);


                        if (viewmodelTypeValueString != null) {
                            // read viewmodel.typeValueString.getValue()
                            viewmodelTypeValueStringGetValue = viewmodelTypeValueString.getValue();
                        }
                }
                // 0xc010 adds bit 4; the title is read once and later written to two TextViews.
                if ((dirtyFlags & 0xc010L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.typeTitle
                            viewmodelTypeTitle = viewmodel.getTypeTitle();
                        }
                        updateLiveDataRegistration(4, viewmodelTypeTitle);


                        if (viewmodelTypeTitle != null) {
                            // read viewmodel.typeTitle.getValue()
                            viewmodelTypeTitleGetValueToString = viewmodelTypeTitle.getValue();
                        }


                        // toString on a String returns the same text, and the null guard keeps a
                        // missing title as null instead of throwing.
                        if (viewmodelTypeTitleGetValueToString != null) {
                            // read viewmodel.typeTitle.getValue().toString()
                            viewmodelTypeTitleGetValueToString = viewmodelTypeTitleGetValueToString.toString();
                        }
                }
                // 0xc020 adds bit 5; the geofence count arrives already as a String and is shown
                // without formatting.
                if ((dirtyFlags & 0xc020L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.numberOfSelectedGeofences
                            viewmodelNumberOfSelectedGeofences = viewmodel.getNumberOfSelectedGeofences();
                        }
                        updateLiveDataRegistration(5, viewmodelNumberOfSelectedGeofences);


                        if (viewmodelNumberOfSelectedGeofences != null) {
                            // read viewmodel.numberOfSelectedGeofences.getValue()
                            viewmodelNumberOfSelectedGeofencesGetValue = viewmodelNumberOfSelectedGeofences.getValue();
                        }
                }
                // 0xc040 adds bit 6; this value later goes to setHint, not setText.
                if ((dirtyFlags & 0xc040L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.typeHint
                            viewmodelTypeHint = viewmodel.getTypeHint();
                        }
                        updateLiveDataRegistration(6, viewmodelTypeHint);


                        if (viewmodelTypeHint != null) {
                            // read viewmodel.typeHint.getValue()
                            viewmodelTypeHintGetValue = viewmodelTypeHint.getValue();
                        }
                }
                // 0xc080 adds bit 7 for the email field, which is also written by
                // etEmailandroidTextAttrChanged.
                if ((dirtyFlags & 0xc080L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.emailNotificationField
                            viewmodelEmailNotificationField = viewmodel.getEmailNotificationField();
                        }
                        updateLiveDataRegistration(7, viewmodelEmailNotificationField);


                        if (viewmodelEmailNotificationField != null) {
                            // read viewmodel.emailNotificationField.getValue()
                            viewmodelEmailNotificationFieldGetValue = viewmodelEmailNotificationField.getValue();
                        }
                }
                // 0xc100 adds bit 8; this value controls only cvTypeList's visibility.
                if ((dirtyFlags & 0xc100L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.displayTypeListCard
                            viewmodelDisplayTypeListCard = viewmodel.getDisplayTypeListCard();
                        }
                        updateLiveDataRegistration(8, viewmodelDisplayTypeListCard);


                        if (viewmodelDisplayTypeListCard != null) {
                            // read viewmodel.displayTypeListCard.getValue()
                            viewmodelDisplayTypeListCardGetValue = viewmodelDisplayTypeListCard.getValue();
                        }


                        // A null value unboxes to false, so the type list card is hidden until the
                        // viewmodel stores true.
                        viewmodelDisplayTypeListCardGetValueViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelDisplayTypeListCardGetValue);
                    if((dirtyFlags & 0xc100L) != 0) {
                        if(viewmodelDisplayTypeListCardGetValueViewVISIBLEViewGONE) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }


                        // read viewmodel.displayTypeListCard.getValue() ? View.VISIBLE : View.GONE
                        viewmodelDisplayTypeListCardGetValueViewVISIBLEViewGONE1 = ((viewmodelDisplayTypeListCardGetValueViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0xc200 adds bit 9; it controls etOfflineDuration's visibility only.
                if ((dirtyFlags & 0xc200L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.displayTypeEditTextLayout
                            viewmodelDisplayTypeEditTextLayout = viewmodel.getDisplayTypeEditTextLayout();
                        }
                        updateLiveDataRegistration(9, viewmodelDisplayTypeEditTextLayout);


                        if (viewmodelDisplayTypeEditTextLayout != null) {
                            // read viewmodel.displayTypeEditTextLayout.getValue()
                            viewmodelDisplayTypeEditTextLayoutGetValue = viewmodelDisplayTypeEditTextLayout.getValue();
                        }


                        viewmodelDisplayTypeEditTextLayoutGetValueViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelDisplayTypeEditTextLayoutGetValue);
                    if((dirtyFlags & 0xc200L) != 0) {
                        if(viewmodelDisplayTypeEditTextLayoutGetValueViewVISIBLEViewGONE) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }


                        // read viewmodel.displayTypeEditTextLayout.getValue() ? View.VISIBLE : View.GONE
                        viewmodelDisplayTypeEditTextLayoutGetValueViewVISIBLEViewGONE1 = ((viewmodelDisplayTypeEditTextLayoutGetValueViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // 0xc400 adds bit 10; the device count string goes straight to
                // tvSelectedDeviceValue.
                if ((dirtyFlags & 0xc400L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.numberOfSelectedDevices
                            viewmodelNumberOfSelectedDevices = viewmodel.getNumberOfSelectedDevices();
                        }
                        updateLiveDataRegistration(10, viewmodelNumberOfSelectedDevices);


                        if (viewmodelNumberOfSelectedDevices != null) {
                            // read viewmodel.numberOfSelectedDevices.getValue()
                            viewmodelNumberOfSelectedDevicesGetValue = viewmodelNumberOfSelectedDevices.getValue();
                        }
                }
                // 0xc800 adds bit 11; after the reads, safeUnbox turns a null command into false,
                // so cbActive is set unchecked.
                if ((dirtyFlags & 0xc800L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.command
                            viewmodelCommand = viewmodel.getCommand();
                        }
                        updateLiveDataRegistration(11, viewmodelCommand);


                        if (viewmodelCommand != null) {
                            // read viewmodel.command.getValue()
                            viewmodelCommandGetValue = viewmodelCommand.getValue();
                        }
                }
                // 0xd000 is bit 15, bit 14 and bit 12, following the same pattern as the other
                // masks for the name LiveData.
                if ((dirtyFlags & 0xd000L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.name
                            viewmodelName = viewmodel.getName();
                        }
                        updateLiveDataRegistration(12, viewmodelName);


                        if (viewmodelName != null) {
                            // read viewmodel.name.getValue()
                            viewmodelNameGetValue = viewmodelName.getValue();
                        }
                }
                // 0xe000 is bit 15, bit 14 and bit 13. Only this block and the progress-bar write
                // react to dataLoading.
                if ((dirtyFlags & 0xe000L) != 0) {

                        if (viewmodel != null) {
                            // read viewmodel.dataLoading
                            viewmodelDataLoading = viewmodel.getDataLoading();
                        }
                        updateLiveDataRegistration(13, viewmodelDataLoading);


                        if (viewmodelDataLoading != null) {
                            // read viewmodel.dataLoading.getValue()
                            viewmodelDataLoadingGetValue = viewmodelDataLoading.getValue();
                        }


                        // A null value hides the progress bar; it shows only while dataLoading
                        // holds true.
                        viewmodelDataLoadingGetValueViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelDataLoadingGetValue);
                    if((dirtyFlags & 0xe000L) != 0) {
                        if(viewmodelDataLoadingGetValueViewVISIBLEViewGONE) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                        // read viewmodel.dataLoading.getValue() ? View.VISIBLE : View.GONE
                        viewmodelDataLoadingGetValueViewVISIBLEViewGONE1 = ((viewmodelDataLoadingGetValueViewVISIBLEViewGONE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
            }
        // batch finished
        if ((dirtyFlags & 0xc800L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbActive, androidx.databinding.ViewDataBinding.safeUnbox(viewmodelCommandGetValue));
        }
        // Runs only when bit 15 is set, so the listeners are attached on the first pass and on
        // later invalidateAll calls, not on each value change. Passing null keeps no plain
        // OnCheckedChangeListener, and checked changes go only to
        // cbActiveandroidCheckedAttrChanged.
        if ((dirtyFlags & 0x8000L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbActive, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbActiveandroidCheckedAttrChanged);
            // Only the attr-changed callback is supplied, and the three text-change hooks stay
            // null. Each edit in etEmail therefore ends in etEmailandroidTextAttrChanged.onChange;
            // the adapter swaps out the watcher it attached on an earlier full refresh instead of
            // stacking another.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etOfflineDuration, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etOfflineDurationandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSms, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSmsandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTaskTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTaskTitleandroidTextAttrChanged);
        }
        // Applies the visibility computed in the 0xc001 read block to cnlNotifications.
        if ((dirtyFlags & 0xc001L) != 0) {
            // api target 1

            this.cnlNotifications.setVisibility(viewmodelDisplayNotificationListGetValueViewVISIBLEViewGONE1);
        }
        // Both geofence views get the same value, so they always appear and disappear together.
        if ((dirtyFlags & 0xc002L) != 0) {
            // api target 1

            this.cvGeofenceTypes.setVisibility(viewmodelDisplayGoefenceListGetValueViewVISIBLEViewGONE1);
            this.mboundView12.setVisibility(viewmodelDisplayGoefenceListGetValueViewVISIBLEViewGONE1);
        }
        // Applies the 0xc100 result to cvTypeList.
        if ((dirtyFlags & 0xc100L) != 0) {
            // api target 1

            this.cvTypeList.setVisibility(viewmodelDisplayTypeListCardGetValueViewVISIBLEViewGONE1);
        }
        // TextViewBindingAdapter.setText skips text equal to what is already shown, which is what
        // stops the write-back from etEmailandroidTextAttrChanged from resetting the cursor or
        // looping; the same holds for the other setText calls below.
        if ((dirtyFlags & 0xc080L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, viewmodelEmailNotificationFieldGetValue);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etOfflineDuration, viewmodelTypeValueStringGetValue);
        }
        // Hides or shows etOfflineDuration without touching the text set by the 0xc008 block just
        // above.
        if ((dirtyFlags & 0xc200L) != 0) {
            // api target 1

            this.etOfflineDuration.setVisibility(viewmodelDisplayTypeEditTextLayoutGetValueViewVISIBLEViewGONE1);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSms, viewmodelSmsNotificationFieldGetValue);
        }
        // Writes the name into etTaskTitle; when the name came from typing in that field, the
        // matching text makes this a no-op.
        if ((dirtyFlags & 0xd000L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTaskTitle, viewmodelNameGetValue);
        }
        // Applies the 0xe000 result to progressBar.
        if ((dirtyFlags & 0xe000L) != 0) {
            // api target 1

            this.progressBar.setVisibility(viewmodelDataLoadingGetValueViewVISIBLEViewGONE1);
        }
        // Shows the device count string produced by the viewmodel.
        if ((dirtyFlags & 0xc400L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectedDeviceValue, viewmodelNumberOfSelectedDevicesGetValue);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectedGeofencesValue, viewmodelNumberOfSelectedGeofencesGetValue);
        }
        // The same title string fills both tvSelectedTypeValue and tvTypeListFieldName.
        if ((dirtyFlags & 0xc010L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSelectedTypeValue, viewmodelTypeTitleGetValueToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTypeListFieldName, viewmodelTypeTitleGetValueToString);
        }
        // Only the hint of tvTypeValueHint is bound; its text is never written here.
        if ((dirtyFlags & 0xc040L) != 0) {
            // api target 1

            this.tvTypeValueHint.setHint(viewmodelTypeHintGetValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewmodel.displayNotificationList
        flag 1 (0x2L): viewmodel.displayGoefenceList
        flag 2 (0x4L): viewmodel.smsNotificationField
        flag 3 (0x8L): viewmodel.typeValueString
        flag 4 (0x10L): viewmodel.typeTitle
        flag 5 (0x20L): viewmodel.numberOfSelectedGeofences
        flag 6 (0x40L): viewmodel.typeHint
        flag 7 (0x80L): viewmodel.emailNotificationField
        flag 8 (0x100L): viewmodel.displayTypeListCard
        flag 9 (0x200L): viewmodel.displayTypeEditTextLayout
        flag 10 (0x400L): viewmodel.numberOfSelectedDevices
        flag 11 (0x800L): viewmodel.command
        flag 12 (0x1000L): viewmodel.name
        flag 13 (0x2000L): viewmodel.dataLoading
        flag 14 (0x4000L): viewmodel
        flag 15 (0x8000L): invalidateAll
        flag 16 (0x10000L): viewmodel.displayGoefenceList.getValue() is false
        flag 17 (0x20000L): viewmodel.displayGoefenceList.getValue() is true
        flag 18 (0x40000L): viewmodel.dataLoading.getValue() is false
        flag 19 (0x80000L): viewmodel.dataLoading.getValue() is true
        flag 20 (0x100000L): viewmodel.displayTypeEditTextLayout.getValue() is false
        flag 21 (0x200000L): viewmodel.displayTypeEditTextLayout.getValue() is true
        flag 22 (0x400000L): viewmodel.displayNotificationList.getValue() is false
        flag 23 (0x800000L): viewmodel.displayNotificationList.getValue() is true
        flag 24 (0x1000000L): viewmodel.displayTypeListCard.getValue() is false
        flag 25 (0x2000000L): viewmodel.displayTypeListCard.getValue() is true
    flag mapping end*/
}
