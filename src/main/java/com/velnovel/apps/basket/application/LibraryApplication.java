package com.velnovel.apps.basket.application;

import com.velnovel.apps.library.VelnovelApplication;

/**
 * Adds nothing of its own; all application behaviour comes from VelnovelApplication.
 */
public class LibraryApplication extends VelnovelApplication {

}
