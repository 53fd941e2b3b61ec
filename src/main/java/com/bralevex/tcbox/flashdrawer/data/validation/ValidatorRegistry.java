/*
 * Maps tags to rule and validator pairs and dispatches verification by tag. A tag's rule must be
 * registered with put before verify is called for it. put without a validator pairs the rule with
 * one shared PatternValidator, and putting a tag again replaces its entry.
 */
package com.bralevex.tcbox.flashdrawer.data.validation;

import com.bralevex.tcbox.data.ErrorInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 校验器/规则 注册表
 * 使用前需要将规则信息通过put接口注册进来
 */

public class ValidatorRegistry {

    /**
     * 存放tag对应的验证规则
     */
    private Map<String,RuleHolder> holders = new HashMap<>();

    /**
     * Shared by every entry registered without an explicit validator.
     */
    private PatternValidator defaultValidator = new PatternValidator();


    /**
     * Returns null for an unknown tag.
     */
    public ValidationRule getRuleByTag(String tag){
        ValidationRule rule = null;

        if(holders.containsKey(tag)){
            rule = holders.get(tag).getRule();
        }


        return rule;
    }

    public void put(String key,ValidationRule rule){
        holders.put(key,new RuleHolder(rule,defaultValidator));
    }

    public void put(String key,ValidationRule rule,Validator validator){
        holders.put(key,new RuleHolder(rule,validator));
    }

    /**
     * Values must be RuleHolder instances, such as those from another registry's getHolders().
     * Anything else fails later in verify.
     */
    public void putAll(Map map){
        this.holders.putAll(map);
    }

    public ErrorInfo verify(String tag,String text){
        // An unregistered tag makes holders.get return null, and this line then throws
        // NullPointerException; check containsTag first.
        return holders.get(tag).getValidator().verify(text,getRuleByTag(tag));
    }

    /**
     * Returns the live map rather than a copy, so changes made through it alter this registry.
     */
    public Map<String,RuleHolder> getHolders() {
        return holders;
    }

    public boolean containsTag(String tag) {

        return this.holders.containsKey(tag);
    }

    private class RuleHolder{

        private ValidationRule rules;
        private Validator verifier;

        public RuleHolder(ValidationRule rules, Validator verifier){
            this.rules = rules;
            this.verifier = verifier;
        }

        public ValidationRule getRule() {
            return rules;
        }

        public void setRule(ValidationRule rules) {
            this.rules = rules;
        }

        public Validator getValidator() {
            return verifier;
        }

        public void setValidator(Validator verifier) {
            this.verifier = verifier;
        }
    }
}
