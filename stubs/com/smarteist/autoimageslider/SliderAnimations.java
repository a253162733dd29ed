// Stand-in for the slider's page animations (see SliderView in stubs/); pages change without animation.
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
