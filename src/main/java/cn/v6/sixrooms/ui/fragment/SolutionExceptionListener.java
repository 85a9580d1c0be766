/*
 * Turns every reported code into a RuntimeException carrying that code, thrown on the thread that
 * reports it.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.avsolution.common.IAVSolution;

class SolutionExceptionListener implements IAVSolution {
    final FragmentPlayer player;

    SolutionExceptionListener(FragmentPlayer player) {
        this.player = player;
    }

    @Override
    public void reportException(int code) {
        throw new RuntimeException("initSolutionException errorCode = " + code);
    }
}
