package it.quanolio.shopping.ui.rows.helper

import h5.b

interface ViperEpoxyListInteractor<DataType> : b, IViperListEventsLogger<DataType>
