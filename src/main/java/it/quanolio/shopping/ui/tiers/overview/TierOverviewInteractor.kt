package it.quanolio.shopping.ui.tiers.overview

import b5.a_2

class TierOverviewInteractor : a_2(), TierOverviewContract.Interactor
