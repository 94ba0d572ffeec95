/*
 * Abstract base for device, room and scene actions; each subclass replaces its execution list
 * through setExecution.
 */
package com.tellevan.stellarhome.data.action;

import com.tellevan.appframework.base.BaseJsonData;
import com.tellevan.stellarhome.data.action.execution.Execution;

import java.util.List;

/**
 * 动作的基类
 */
public abstract class Action extends BaseJsonData {

    public abstract void setExecution(List<Execution> executionList);
}
