/*
 * Exposes this page's AnswerViewModel by asking the base hub's getViewModel2 for that class.
 */
package com.calnerio.ekaikai.taxschool.answer;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class AnswerFragment extends BasePageFragment.ViewModelHub{
    public AnswerViewModel getAnswerModel() {
        return getViewModel2(AnswerViewModel.class);
    }
}
