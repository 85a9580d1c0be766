/*
 * Exposes a single int count to whoever reads it through getCount.
 */
package cn.v6.sixrooms.room.callback;

public interface ParticleEffect {

    int getCount();
}
