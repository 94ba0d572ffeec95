/*
 * Scene constants: a CCT range from 2700 to 6500, per-scene values that all fall inside it, and
 * four text constants.
 */
package com.tellevan.stellarhome.scene.fragment.newscene;

public interface SceneConstant {

    int CCT_MAX = 6500;
    int CCT_MIN = 2700;
    int SCENE_PLAY = 6000;
    int SCENE_SLEEP = 3000;
    int SCENE_EAT = 3500;
    int SCENE_WORK = 5000;
    int SCENE_REED = 3500;
    int SCENE_WRITE = 4000;


    String player = "游戏时间";
    String defaults = "场景名称";
    String movies = "观影模式";
    String meeting = "会议模式";
}
