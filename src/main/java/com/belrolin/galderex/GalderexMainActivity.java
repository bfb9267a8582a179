package com.belrolin.galderex;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's main activity: the Unity player activity that the launcher activity builds on.
 */
public class GalderexMainActivity extends UnityPlayerActivity {
}
