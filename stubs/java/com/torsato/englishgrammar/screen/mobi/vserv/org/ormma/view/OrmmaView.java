package com.torsato.englishgrammar.screen.mobi.vserv.org.ormma.view;

/**
 * Stand-in for the ORMMA ad view (the ad service is not rebuilt here); nothing creates it.
 */
public class OrmmaView {
}
